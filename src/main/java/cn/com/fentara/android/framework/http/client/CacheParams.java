package cn.com.fentara.android.framework.http.client;

/**
 * GET 请求的缓存参数：type 为缓存类别（保存不用），expire 为缓存有效秒数，
 * netFirst 为 true 时先请求网络、失败再用缓存，为 false 时有未过期缓存就直接用。
 */
public class CacheParams {

    final int type;
    final int expire;
    final boolean netFirst;

    public CacheParams(int type, boolean netFirst) {
        this(type, 0, netFirst);
    }

    public CacheParams(int type, int expire, boolean netFirst) {
        this.type = type;
        this.expire = expire;
        this.netFirst = netFirst;
    }
}
