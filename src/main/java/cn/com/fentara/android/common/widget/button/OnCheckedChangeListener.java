/*
 * Callback that SwitchView calls with the new state after each click.
 */
package cn.com.fentara.android.common.widget.button;

/**
 * 开关按钮（SwitchView）状态改变的回调
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
