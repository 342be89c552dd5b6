/*
 * Describes one sheet to export: its file and sheet names, the viewCtrl that ExcelUtil checks, its
 * pictures, and parallel lists of column sets and row lists. The lists are filled one table at a
 * time.
 */
package com.gardatra.adCommon.util.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 导出实体: the n-th column set of getMuchColmons() pairs with the n-th row list of getMaps()
 */
public class ExcelBean {
    String fileName;
    String sheetName;
    /**
     * This default is the value ExcelUtil.expData draws; any other value leaves the sheet out.
     */
    String viewCtrl = "generalExcel";
    List<PictureBean> pictureBeans = new ArrayList<PictureBean>();
    List<String[][]> muchColmons = new ArrayList<String[][]>();
    /**
     * The lists start empty, so setColmons and setMaps can append right away.
     */
    List<List<Map<String, Object>>> maps = new ArrayList<List<Map<String, Object>>>();
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getSheetName() {
        return sheetName;
    }
    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
    public String getViewCtrl() {
        return viewCtrl;
    }
    public void setViewCtrl(String viewCtrl) {
        this.viewCtrl = viewCtrl;
    }
    public List<PictureBean> getPictureBeans() {
        return pictureBeans;
    }
    public void setPictureBeans(List<PictureBean> pictureBeans) {
        this.pictureBeans = pictureBeans;
    }
    /**
     * Each column set is {key, header} pairs.
     */
    public List<String[][]> getMuchColmons() {
        return muchColmons;
    }
    /**
     * Adds one table's columns.
     */
    public void setColmons(String[][] colmons) {
        // Although named a setter, it appends, so call it once per table and in the same order as
        // setMaps.
        this.muchColmons.add(colmons);
    }
    public List<List<Map<String, Object>>> getMaps() {
        return maps;
    }
    /**
     * Adds one table's rows.
     */
    public void setMaps(List<Map<String, Object>> maps) {
        // Also appends; the list added n-th supplies the rows of the n-th column set.
        this.maps.add(maps);
    }
}
