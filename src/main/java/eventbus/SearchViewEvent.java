/*
 * Immutable event about time spent on a search result list; all five fields are final and set
 * together in the constructor. Argument order matters: total and clickTimes are both int, so
 * swapping them still compiles.
 */
package eventbus;

/**
 * 搜索结果列表停留事件：列表被隐藏时发出，带关键词、频道、结果总数、停留时长（毫秒）和点击次数。
 */
public class SearchViewEvent {

    private final String keyword;
    private final String channel;
    private final int total;
    private final long duration;
    private final int clickTimes;

    public SearchViewEvent(String keyword, String channel, int total, long duration, int clickTimes) {
        this.keyword = keyword;
        this.channel = channel;
        this.total = total;
        this.duration = duration;
        this.clickTimes = clickTimes;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getChannel() {
        return channel;
    }

    public int getTotal() {
        return total;
    }

    /** Time spent on the list, in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public int getClickTimes() {
        return clickTimes;
    }
}
