/*
 * Holds a JFreeChart, an output size and a free-text info field, and renders the chart to JPEG
 * bytes in memory when createPic is called.
 */
package com.gardatra.adCommon.util.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

/**
 *
 * 图片实体
 */
public class PictureBean {
    JFreeChart jfreechart;
    int width;
    int height;
    String info;
    public JFreeChart getJfreechart() {
        return jfreechart;
    }
    public void setJfreechart(JFreeChart jfreechart) {
        this.jfreechart = jfreechart;
    }
    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public PictureBean(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }
    public PictureBean() {
        // The default size is 700 by 500 pixels.
        this(700, 500);
    }
    /**
     * 创建图片
     * @return
     */
    public ByteArrayOutputStream createPic(){
        ByteArrayOutputStream byteArrayOut=new ByteArrayOutputStream();
        try {
            ChartUtilities.writeChartAsJPEG(byteArrayOut , jfreechart , width, height);
        } catch (IOException e) {
            // On a write error the trace is printed and the stream is still returned, possibly
            // empty or only partly filled, so the return value alone does not show whether
            // rendering succeeded.
            e.printStackTrace();
        }
        return byteArrayOut;
    }
}
