package eventbus;

/**
 * 搜索结果点击事件：点击一条结果时发出，带关键词、内容 id、内容类型和发布时间。
 * The id and publish time are kept as text, as the analytics model takes them.
 */
public class SearchClickEvent {

    private final String keyword;
    private final String contentId;
    private final String contentType;
    private final String publishTime;

    public SearchClickEvent(String keyword, long contentId, String contentType, long publishTime) {
        this.keyword = keyword;
        this.contentId = String.valueOf(contentId);
        this.contentType = contentType;
        this.publishTime = String.valueOf(publishTime);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
