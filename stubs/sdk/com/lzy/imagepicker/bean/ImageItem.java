// Stand-in for ImagePicker (com.lzy, not served by any registry here): one picked image, by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
