/*
 * Holds a JFreeChart with a fixed pixel size and a text note, and renders the chart to JPEG bytes
 * in memory on request.
 */
package line.thearchy.adCommon.util.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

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

    /**
     * There are no setters for width and height, so the size chosen here is the one every later
     * createPic call uses.
     */
    public PictureBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PictureBean() {
        this(700, 500);
    }

    /**
     * Renders again on each call; if writing fails the error is only printed and the returned
     * stream may be empty or partial.
     */
    public ByteArrayOutputStream createPic() {
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        try {
            ChartUtilities.writeChartAsJPEG(byteArrayOut, jfreechart, width, height);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOut;
    }
}
