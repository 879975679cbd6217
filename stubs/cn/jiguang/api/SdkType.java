// Stand-in for the push SDK core's SDK types (see JCoreInterface).
package cn.jiguang.api;

public enum SdkType {
    JANALYTICS
}
