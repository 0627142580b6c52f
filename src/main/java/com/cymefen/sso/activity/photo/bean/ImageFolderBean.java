/*
 * Serializable data holder for a folder of images, with path, name and thumbnail path plus several
 * int counters and positions.
 */
package com.cymefen.sso.activity.photo.bean;

import java.io.Serializable;

/**
 * 文件实体
 */
public class ImageFolderBean implements Serializable {
	private static final long serialVersionUID = 6645873496414509455L;
	public String path;
	public String fileName;
	public String thumbnailsPath;
	public int pisNum = 0;
	public int _id;
	public int position;
	public int selectPosition;

}
