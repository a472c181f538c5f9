/*
 * Holds the display settings for one image load, which the loader reads through package-private
 * getters. The private constructor copies each builder field, so building does not tie the config
 * to the builder's later changes. The policy arrays are shared with the caller, not cloned. The
 * two cache methods reduce these arrays to yes/no answers by scanning them for NO_CACHE.
 */
package cn.com.pc.framwork.module.imageloader;

/**
 * 单次图片加载的配置：占位图、失败图、优先级、缓存策略、淡入效果和圆角/圆形处理。
 * Built with {@link Builder}; {@link ImageLoader} turns it into Universal Image Loader options.
 */
public class ImageLoaderConfig {

    /** 加载优先级 */
    public enum LoadPriority {
        LOW, NORMAL, HIGH
    }

    /** 内存缓存策略 */
    public enum MemoryPolicy {
        /** 不读也不写内存缓存 */
        NO_CACHE
    }

    /** 网络（磁盘）缓存策略 */
    public enum NetworkPolicy {
        /** 不用磁盘缓存，每次从网络下载 */
        NO_CACHE
    }

    private final int imageDefault;
    private final int imageOnFail;
    /**
     * Null when the setter was never called, which counts the same as an array with no NO_CACHE
     * entry.
     */
    private final MemoryPolicy[] memoryPolicies;
    private final NetworkPolicy[] networkPolicies;
    private final boolean noFade;
    private final RoundedTransformationBuilder roundedTransformationBuilder;

    private ImageLoaderConfig(Builder builder) {
        imageDefault = builder.imageDefault;
        imageOnFail = builder.imageOnFail;
        memoryPolicies = builder.memoryPolicies;
        networkPolicies = builder.networkPolicies;
        noFade = builder.noFade;
        roundedTransformationBuilder = builder.roundedTransformationBuilder;
    }

    /** 加载中显示的图片资源，0表示没有 */
    int getImageDefault() {
        return imageDefault;
    }

    /** 加载失败显示的图片资源，0表示没有 */
    int getImageOnFail() {
        return imageOnFail;
    }

    /**
     * True if any entry is NO_CACHE, while a null or empty array gives false. With only one
     * constant in the enum, any non-null entry matches.
     */
    boolean isMemoryCacheSkipped() {
        if (memoryPolicies != null) {
            for (MemoryPolicy policy : memoryPolicies) {
                if (policy == MemoryPolicy.NO_CACHE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as the memory check, so memory and disk caching can each be skipped on their own.
     */
    boolean isDiskCacheSkipped() {
        if (networkPolicies != null) {
            for (NetworkPolicy policy : networkPolicies) {
                if (policy == NetworkPolicy.NO_CACHE) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isNoFade() {
        return noFade;
    }

    /**
     * Null when no shape was set.
     */
    RoundedTransformationBuilder getRoundedTransformationBuilder() {
        return roundedTransformationBuilder;
    }

    public static class Builder {
        private int imageDefault;
        private int imageOnFail;
        private MemoryPolicy[] memoryPolicies;
        private NetworkPolicy[] networkPolicies;
        private boolean noFade;
        private RoundedTransformationBuilder roundedTransformationBuilder;

        public Builder() {
        }

        /** 加载过程中显示的图片 */
        public Builder setImageDefault(int resId) {
            imageDefault = resId;
            return this;
        }

        /** 加载失败时显示的图片 */
        public Builder setImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        /**
         * Universal Image Loader, which does the loading, has no per-request priority: requests
         * run in its own queue order, so the value changes nothing.
         */
        public Builder setLoadPriority(LoadPriority priority) {
            return this;
        }

        /**
         * Calling this with no arguments stores an empty array, which skips nothing, while passing
         * null explicitly stores null.
         */
        public Builder setMemoryPolicies(MemoryPolicy... policies) {
            memoryPolicies = policies;
            return this;
        }

        public Builder setNetworkPolicies(NetworkPolicy... policies) {
            networkPolicies = policies;
            return this;
        }

        /** true时图片直接显示，不做淡入动画 */
        public Builder setNoFade(boolean noFade) {
            this.noFade = noFade;
            return this;
        }

        /** 圆角或圆形显示 */
        public Builder setRoundedTransformationBuilder(RoundedTransformationBuilder builder) {
            roundedTransformationBuilder = builder;
            return this;
        }

        /**
         * Each call takes the builder's current values into a new config, so one builder can
         * produce several configs.
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
