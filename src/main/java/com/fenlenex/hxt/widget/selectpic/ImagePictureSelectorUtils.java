package com.fenlenex.hxt.widget.selectpic;

import java.io.File;

/** Shared state of picture picking: the file a camera shot is written to. */
public class ImagePictureSelectorUtils {
    public static File tempFile;
}
