package com.calnolix.component.customer;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ExcelFileFilter extends FileFilter {

    @Override
    //Accept all directories and all xls files.
    public boolean accept(File f) {
        // The match is case-insensitive on ".xls". Directories are accepted so the user can browse
        // into them.
        if (f.getName().toLowerCase().endsWith(".xls") || f.isDirectory()) {
            return true;
        }
        return false;
    }

    @Override
    //The description of this filter
    public String getDescription() {
        return "Excel 文件";
    }
}
