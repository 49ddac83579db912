package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's link content: it keeps the link, the one part the share dialog reads. */
public class ShareLinkContent {
    private final Uri contentUrl;

    private ShareLinkContent(Builder b) {
        contentUrl = b.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private Uri contentUrl;

        /**
         * Title, description and image are dropped here; the SDK's builder keeps them.
         */
        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
