/*
 * Public interface of the switch, which only lets callers register the state-change callback.
 */
package cn.com.fentara.android.common.widget.button;

/**
 * 开关按钮对外的接口
 */
public interface SwitchViewApi {
    void setOnCheckedChangeListener(OnCheckedChangeListener listener);
}
