/* Stand-in for Matisse's MimeType: the image types, matched by file extension. */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /** The type of a file by its extension, or null when it is none of these. */
    public static MimeType ofPath(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (MimeType type : values()) {
            for (String ext : type.extensions) {
                if (lower.endsWith("." + ext)) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
