package com.pc.auto.safe.keyBoard;

/**
 * 安全键盘按键回调：由使用方把字符写进 / 删出 id 对应的输入框。
 */
public interface SafeKeyListener {

    /**
     * 删除输入框 id 末尾（光标前）的一个字符，返回被删字符的下标，没有可删时返回 -1
     */
    int deleteCharFromLast(int id);

    /**
     * 在输入框 id 的末尾（光标处）插入 s
     */
    void insertCharFromLast(int id, String s);

    /**
     * 点了"完成"
     */
    void complete();
}
