// Stand-in for SImagePicker's PickerConfig (com.imnjh.imagepicker), not served by any registry.
package com.imnjh.imagepicker;

import android.content.Context;

public class PickerConfig {
    private final ImageLoader imageLoader;
    private final int toolbarColor;

    private PickerConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        toolbarColor = builder.toolbarColor;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private int toolbarColor = 0xFF212121;

        public Builder setAppContext(Context appContext) {
            // The picker runs in its own Activity and uses that as its context.
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setToolbaseColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
