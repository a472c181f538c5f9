/*
 * Immutable value: both fields are final and set only in the constructor, so a posted event never
 * changes.
 */
package eventbus;

/**
 * 搜索结果数量事件：一次搜索返回后发出，带关键词和结果总数。
 */
public class SearchEvent {

    private final String keyword;
    private final int total;

    public SearchEvent(String keyword, int total) {
        this.keyword = keyword;
        this.total = total;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getTotal() {
        return total;
    }
}
