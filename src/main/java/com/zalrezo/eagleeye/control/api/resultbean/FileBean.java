package com.zalrezo.eagleeye.control.api.resultbean;

/**
 * Plain holder with public fields; each starts at its Java default until set.
 */
public class FileBean
{

    public String fileName;
    public long size;
    public long lastModifiedTime;
    public boolean isDir;

    public FileBean() {
    }
}
