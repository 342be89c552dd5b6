/*
 * Runs every chart test once per package, using that package's ChartUtils and PictureBean classes,
 * which are reached by reflection. Each chart is rendered through PictureBean and checked as a 700
 * by 500 JPEG. Its plot is then checked for the datasets, labels, paints and orientation that were
 * passed in.
 */
package com.gardatra.adCommon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.gardatra.adCommon.util.view.PictureBean;

import java.awt.Color;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;

import javax.imageio.ImageIO;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.springframework.beans.BeanWrapperImpl;

/**
 * In both packages, each chart holds the data it was given and PictureBean renders it to JPEG.
 */
@RunWith(Parameterized.class)
public class ChartUtilsTest {
  /**
   * The assertions expect index 0 to get RED and index 1 to get BLUE.
   */
  private static final Paint[] TWO_PAINTS = {Color.RED, Color.BLUE};
  /**
   * One-day tick spacing for the date axis.
   */
  private static final DateTickUnit DAYS = new DateTickUnit(DateTickUnitType.DAY, 1);

  @Parameters(name = "{0}")
  public static Collection<Object[]> copies() {
    // Each row is one run holding the class pair of one package, and {0} names the run after its
    // ChartUtils class.
    return Arrays.asList(new Object[][] {{ChartUtils.class, PictureBean.class},
        {line.thearchy.adCommon.util.ChartUtils.class, line.thearchy.adCommon.util.view.PictureBean.class}});
  }

  private final Class<?> chartUtils;
  private final Class<?> pictureBean;

  public ChartUtilsTest(Class<?> chartUtils, Class<?> pictureBean) {
    this.chartUtils = chartUtils;
    this.pictureBean = pictureBean;
  }

  /** The chart as the package's PictureBean renders it: a 700 x 500 JPEG. */
  private JFreeChart rendered(String method, Object... args) throws Exception {
    // The chart comes from the named method of this run's ChartUtils, called through StaticCalls.
    JFreeChart chart = StaticCalls.call(chartUtils, method, args);
    Object picture = pictureBean.getConstructor().newInstance();
    // The property is set by name, so the same line works for both packages' PictureBean without a
    // shared type.
    new BeanWrapperImpl(picture).setPropertyValue("jfreechart", chart);
    // createPic returns a ByteArrayOutputStream that holds the encoded image.
    byte[] jpeg = ((ByteArrayOutputStream) pictureBean.getMethod("createPic").invoke(picture)).toByteArray();
    assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, Arrays.copyOf(jpeg, 3));
    // Decoding the bytes proves they form a readable image, not just a correct header.
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
    assertEquals(700, image.getWidth());
    assertEquals(500, image.getHeight());
    return chart;
  }

  private static TimeSeriesCollection days(String... names) {
    TimeSeriesCollection dataset = new TimeSeriesCollection();
    for (String name : names) {
      TimeSeries series = new TimeSeries(name);
      // Two daily points per series, 10 then 20.
      series.add(new Day(1, 1, 2026), 10);
      series.add(new Day(2, 1, 2026), 20);
      dataset.addSeries(series);
    }
    return dataset;
  }

  private static CategoryDataset categories() {
    // Two series by two categories, with values 1 to 4.
    return DatasetUtilities.createCategoryDataset(new String[] {"注册", "登录"},
        new String[] {"2025", "2026"}, new double[][] {{1, 2}, {3, 4}});
  }

  @Test
  public void timeSeriesWithTwoAxes() throws Exception {
    TimeSeriesCollection left = days("水果");
    TimeSeriesCollection right = days("蔬菜");
    JFreeChart chart = rendered("createTimeSeriesChart", "标题", "副标题", "时间", "左", "右", left,
        right, new SimpleDateFormat("MM-dd"), DAYS, TWO_PAINTS, new int[] {10, 5});
    XYPlot plot = chart.getXYPlot();
    assertSame(left, plot.getDataset(0));
    assertSame(right, plot.getDataset(1));
    assertEquals("时间", plot.getDomainAxis().getLabel());
    assertEquals("左", plot.getRangeAxis(0).getLabel());
    assertEquals("右", plot.getRangeAxis(1).getLabel());
    assertEquals(Color.BLUE, plot.getRangeAxis(1).getLabelPaint());
    assertEquals("副标题", ((TextTitle) chart.getSubtitle(1)).getText());
  }

  @Test
  public void timeSeriesWithSeveralSeries() throws Exception {
    TimeSeriesCollection dataset = days("水果", "蔬菜");
    // A null subtitle is accepted.
    XYPlot plot = rendered("createTimeSeriesChart", "标题", null, "时间", "量", dataset,
        new SimpleDateFormat("MM-dd"), DAYS, TWO_PAINTS, 5).getXYPlot();
    assertEquals(2, plot.getDataset().getSeriesCount());
    assertEquals("量", plot.getRangeAxis().getLabel());
    assertEquals(Color.BLUE, plot.getRenderer().getSeriesPaint(1));
    try {
      // One paint for two series must be rejected with exactly this message.
      StaticCalls.call(chartUtils, "createTimeSeriesChart", "标题", null, "时间", "量", dataset,
          new SimpleDateFormat("MM-dd"), DAYS, new Paint[] {Color.RED}, 5);
      fail();
    } catch (RuntimeException e) {
      assertEquals("数据项与颜色数组数量不匹配！", e.getMessage());
    }
  }

  @Test
  public void categoryCharts() throws Exception {
    CategoryDataset dataset = categories();
    CategoryPlot line = rendered("createLineChart", "线", "年", "量", dataset, 1).getCategoryPlot();
    assertSame(dataset, line.getDataset());
    assertEquals("年", line.getDomainAxis().getLabel());
    assertEquals("量", line.getRangeAxis().getLabel());
    CategoryPlot bar = rendered("createBarChart", "柱", "年", "量", dataset, TWO_PAINTS, 1).getCategoryPlot();
    // Without an orientation argument, the bar chart is vertical.
    assertEquals(PlotOrientation.VERTICAL, bar.getOrientation());
    assertEquals(Color.RED, bar.getRenderer().getSeriesPaint(0));
    // The overload that takes a PlotOrientation sets the orientation explicitly.
    bar = rendered("createBarChart", "柱", "年", "量", dataset, TWO_PAINTS, PlotOrientation.HORIZONTAL, 1)
        .getCategoryPlot();
    assertEquals(PlotOrientation.HORIZONTAL, bar.getOrientation());
    CategoryPlot stack = rendered("createStackBarChart", "堆", "年", "量", dataset, TWO_PAINTS, 1).getCategoryPlot();
    assertSame(dataset, stack.getDataset());
    // This is an exact class check, so a subclass of StackedBarRenderer would fail it.
    assertEquals(StackedBarRenderer.class, stack.getRenderer().getClass());
  }

  @Test
  public void pieChart() throws Exception {
    DefaultPieDataset dataset = new DefaultPieDataset();
    dataset.setValue("甲", 1);
    dataset.setValue("乙", 3);
    JFreeChart chart = rendered("createPieChart", "饼", dataset);
    // The pie keeps the given dataset object itself, not a copy.
    assertSame(dataset, ((PiePlot) chart.getPlot()).getDataset());
    assertEquals("饼", chart.getTitle().getText());
  }
}
