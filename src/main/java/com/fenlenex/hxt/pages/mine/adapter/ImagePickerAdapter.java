package com.fenlenex.hxt.pages.mine.adapter;

/** The image-picker grid adapter UserInfoActivity declares a field of; the screen never builds one. */
public class ImagePickerAdapter {
}
