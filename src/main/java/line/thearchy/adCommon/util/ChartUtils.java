/*
 * Builds styled JFreeChart charts: time series with one or two value axes, line, pie, bar and
 * stacked bar. Each public create method gets a chart from ChartFactory and then runs private
 * helpers that change that chart's plot in place. chartSet styles the background, title and
 * legend. plotSet applies settings for the plot's runtime type. Renderer and axis helpers then set
 * colours, labels and tick spacing. The helpers index renderers, axes and series by position in
 * paintArr, so the caller's arrays must line up with what the chart holds. main writes three demo
 * charts as JPEG files.
 */
package line.thearchy.adCommon.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

public class ChartUtils {

	/**
	 * Dual-axis variant: xyDataset1 uses range axis 0 and renderer 0, and xyDataset2 uses axis 1
	 * and renderer 1. paintArr[i] and tickUnitArr[i] style renderer i and axis i, so paintArr may
	 * have at most two entries and tickUnitArr needs at least as many as paintArr. For example,
	 * main passes two colours with {1000, 10}: the first axis ticks every 1000 and the second
	 * every 10.
	 */
	public static JFreeChart createTimeSeriesChart(String title, String subtitle, String xtitle, String ytitle1, String ytitle2, XYDataset xyDataset1, XYDataset xyDataset2, DateFormat dateformat,
			DateTickUnit dateTickUnit, Paint[] paintArr, int[] tickUnitArr) {
		JFreeChart chart = ChartFactory.createTimeSeriesChart(title, xtitle, ytitle1, xyDataset1, true, true, false);

		chartSet(chart, subtitle);

		XYPlot plot = (XYPlot) chart.getPlot();

		NumberAxis numberAxis2 = new NumberAxis(ytitle2);
		plot.setRangeAxis(1, numberAxis2);

		plot.setDataset(1, xyDataset2);
		// Without this mapping dataset 1 would be scaled against axis 0 and the two series could
		// not have separate ranges.
		plot.mapDatasetToRangeAxis(1, 1);
		// The shapes-off flag given here is overridden later, because xyLineAndShapeRendererSet
		// turns base shapes on for every renderer.
		XYItemRenderer renderer2 = new XYLineAndShapeRenderer(true, false);
		plot.setRenderer(1, renderer2);
		
		
		// Axis 1, dataset 1 and renderer 1 must already be attached at this point, because the
		// helpers below reach them by index.
		plotSet(plot);

		xyLineAndShapeRendererSet(plot, paintArr);

		dateAxisSet(plot, dateformat, dateTickUnit);

		valueAxisSet(plot, paintArr, tickUnitArr);

		return chart;
	}
	
	/**
	 * Single-axis variant: one renderer draws every series of xyDataset, and series i is coloured
	 * paintArr[i]. The count check runs before any chart is built. For example, one series with
	 * one colour passes, while one series with two colours throws. tickUnit is the fixed spacing
	 * between value-axis ticks.
	 */
	public static JFreeChart createTimeSeriesChart(String title, String subtitle, String xtitle, String ytitle,  XYDataset xyDataset, DateFormat dateformat, DateTickUnit dateTickUnit,
			Paint[] paintArr, int tickUnit) {

		int dataCount = xyDataset.getSeriesCount();
		int colorCount = paintArr.length;

		if (dataCount != colorCount) {
			throw new RuntimeException("数据项与颜色数组数量不匹配！");
		}

		JFreeChart chart = ChartFactory.createTimeSeriesChart(title, xtitle, ytitle, xyDataset, true, true, false);

		chartSet(chart, subtitle);

		XYPlot plot = (XYPlot) chart.getPlot();

		plotSet(plot);

		xyLineAndShapeRendererSet1(plot, paintArr);

		dateAxisSet(plot, dateformat, dateTickUnit);

		valueAxisSet(plot, tickUnit);

		return chart;
	}

	/**
	 * Takes the range axis of a category plot or an XY plot and casts it to NumberAxis. Auto range
	 * stays on, so the bounds follow the data while ticks keep the fixed spacing. For example,
	 * tickUnit 500 gives a tick every 500.
	 */
	private static void valueAxisSet(Plot plot, int tickUnit) {
		NumberAxis numberAxis = null;

		if (plot instanceof CategoryPlot) {
			numberAxis = (NumberAxis) ((CategoryPlot) plot).getRangeAxis();
		}

		if (plot instanceof XYPlot) {
			numberAxis = (NumberAxis) ((XYPlot) plot).getRangeAxis();
		}

		Font font = new Font("宋体", Font.PLAIN, 14);
		numberAxis.setAutoRange(true);
		numberAxis.setTickUnit(new NumberTickUnit(tickUnit));
		numberAxis.setLabelFont(font);
		numberAxis.setTickLabelFont(font);
		numberAxis.setTickLabelPaint(Color.BLACK);
		// Leaves 5% of the axis range above the largest value so points and labels near the top
		// stay inside the plot.
		numberAxis.setUpperMargin(0.05);
	}

	/**
	 * Styles range axis i for each colour. Axis labels and tick labels take the matching series
	 * colour, so a reader can tell which axis belongs to which line. Unlike the single-axis
	 * variant, auto range is turned off here.
	 */
	private static void valueAxisSet(XYPlot plot, Paint[] paintArr, int[] tickUnitArr) {
		int colorCount = paintArr.length;

		for (int i = 0; i < colorCount; i++) {
			NumberAxis numberAxis = (NumberAxis) plot.getRangeAxis(i);
			Font font = new Font("宋体", Font.PLAIN, 14);
			numberAxis.setAutoRange(false);
			numberAxis.setTickUnit(new NumberTickUnit(tickUnitArr[i]));
			numberAxis.setLabelFont(font);
			numberAxis.setTickLabelFont(font);
			numberAxis.setLabelPaint(paintArr[i]);
			numberAxis.setTickLabelPaint(paintArr[i]);
			numberAxis.setUpperMargin(0.05);
		}

	}

	/**
	 * Casts the domain axis to DateAxis, the type that ChartFactory.createTimeSeriesChart creates.
	 * The format override replaces the default tick label text, and dateTickUnit fixes the
	 * spacing. main, for example, uses one tick per DAY.
	 */
	private static void dateAxisSet(XYPlot plot, DateFormat dateformat, DateTickUnit dateTickUnit) {
		Font font = new Font("宋体", Font.PLAIN, 14);
		DateAxis dateaxis = (DateAxis) plot.getDomainAxis();
		dateaxis.setDateFormatOverride(dateformat);
		dateaxis.setTickUnit(dateTickUnit);
		dateaxis.setAutoRange(true);
		dateaxis.setLabelFont(font);
		dateaxis.setLabelPaint(Color.BLACK);
		dateaxis.setTickLabelFont(font);
		dateaxis.setTickLabelPaint(Color.BLACK);
	}

	/**
	 * In the dual-axis chart each renderer draws a one-series dataset, so only series 0 of
	 * renderer i is coloured, with paintArr[i]. Item labels sit inside the area above each point
	 * and use the same colour as their line.
	 */
	private static void xyLineAndShapeRendererSet(XYPlot plot, Paint[] paintArr) {
		int colorCount = paintArr.length;

		for (int i = 0; i < colorCount; i++) {
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer(i);
			renderer.setSeriesPaint(0, paintArr[i]);
			renderer.setSeriesStroke(0, new BasicStroke(2.0F));
			renderer.setBaseShapesVisible(true);
			renderer.setBaseShapesFilled(true);
			renderer.setDrawSeriesLineAsPath(true);
			renderer.setBaseItemLabelsVisible(true);
			renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE12, TextAnchor.BASELINE_LEFT));
			renderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
			renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 12));
			renderer.setBaseItemLabelPaint(paintArr[i]);
		}
	}
	
	/**
	 * The base settings apply to every series of the single renderer. The loop then gives series i
	 * its own colour, stroke and label colour. colorCount equals the series count, because the
	 * caller has already checked it.
	 */
	private static void xyLineAndShapeRendererSet1(XYPlot plot, Paint[] paintArr) {
		int colorCount = paintArr.length;
		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
		renderer.setBaseShapesVisible(true);
		renderer.setBaseShapesFilled(true);
		renderer.setDrawSeriesLineAsPath(true);
		renderer.setBaseItemLabelsVisible(true);
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
		renderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
		renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 12));

		for (int i = 0; i < colorCount; i++) {
			renderer.setSeriesPaint(i, paintArr[i]);
			renderer.setSeriesStroke(i, new BasicStroke(2.0F));
			renderer.setSeriesItemLabelPaint(i, paintArr[i]);
		}
	}

	/**
	 * Vertical category line chart with a legend and tooltips and no subtitle. tickUnit sets the
	 * value-axis tick spacing, as in the other charts.
	 */
	public static JFreeChart createLineChart(String title, String xtitle, String ytitle, CategoryDataset categoryDataset, int tickUnit) {

		JFreeChart chart = ChartFactory.createLineChart(title, xtitle, ytitle, categoryDataset, PlotOrientation.VERTICAL, true, true, false);

		chartSet(chart);

		CategoryPlot plot = (CategoryPlot) chart.getPlot();

		plotSet(plot);

		lineAndShapeRendererSet(plot);

		valueAxisSet(plot, tickUnit);

		categoryAxisSet(plot);

		return chart;
	}

	/**
	 * Shows filled shapes at each data point and writes the value above it, placed outside the
	 * point.
	 */
	private static void lineAndShapeRendererSet(CategoryPlot plot) {
		LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
		renderer.setBaseShapesVisible(true);
		renderer.setBaseShapesFilled(true);
		renderer.setBaseItemLabelsVisible(true);
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 14));
	}

	private static void categoryAxisSet(CategoryPlot plot) {
		Font font = new Font("宋体", Font.PLAIN, 14);
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setLabelFont(font);
		domainAxis.setLabelPaint(Color.BLACK);
		domainAxis.setTickLabelFont(font);
		domainAxis.setTickLabelPaint(Color.BLACK);
	}

	/**
	 * A pie has no axes or series renderer here, so only the general chart and plot styling
	 * applies. plotSet reaches piePlotSet through the runtime type check.
	 */
	public static JFreeChart createPieChart(String title, PieDataset pieDataset) {

		JFreeChart chart = ChartFactory.createPieChart(title, pieDataset, true, true, false);
		chartSet(chart);
		plotSet(chart.getPlot());

		return chart;
	}

	

	public static JFreeChart createBarChart(String title, String xtitle, String ytitle, CategoryDataset categoryDataset, Paint[] paintArr, int tickUnit) {
		return createBarChart(title, xtitle, ytitle, categoryDataset, paintArr, PlotOrientation.VERTICAL, tickUnit);
	}
	
	/**
	 * po sets bar orientation; main passes HORIZONTAL. Series i is coloured paintArr[i].
	 */
	public static JFreeChart createBarChart(String title, String xtitle, String ytitle, CategoryDataset categoryDataset, Paint[] paintArr,PlotOrientation po, int tickUnit) {
		JFreeChart chart = ChartFactory.createBarChart(title, xtitle, ytitle, categoryDataset, po, true, true, false);

		chartSet(chart);

		CategoryPlot plot = (CategoryPlot) chart.getPlot();

		plotSet(plot);

		barRendererSet(plot, paintArr);

		valueAxisSet(plot, tickUnit);

		categoryAxisSet(plot);

		return chart;
	}

	/**
	 * Bars have no outline and show their value labels. Series i, a dataset row, gets paintArr[i]
	 * for both the bar and its label.
	 */
	private static void barRendererSet(CategoryPlot plot, Paint[] paintArr) {
		int colorCount = paintArr.length;
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 14));
		renderer.setBaseItemLabelsVisible(true);
		// Caps each bar at 5% of the available axis length, so a few categories do not produce
		// very wide bars.
		renderer.setMaximumBarWidth(0.05);

		for (int i = 0; i < colorCount; i++) {
			renderer.setSeriesPaint(i, paintArr[i]);
			renderer.setSeriesStroke(i, new BasicStroke(1.0F));
			renderer.setSeriesItemLabelPaint(i, paintArr[i]);
		}

	}

	/**
	 * The orientation is always HORIZONTAL here, and series values stack within each category.
	 */
	public static JFreeChart createStackBarChart(String title, String xtitle, String ytitle, CategoryDataset categoryDataset, Paint[] paintArr, int tickUnit) {
		JFreeChart chart = ChartFactory.createStackedBarChart(title, xtitle, ytitle, categoryDataset, PlotOrientation.HORIZONTAL, true, true, false);

		chartSet(chart);
		CategoryPlot plot = (CategoryPlot) chart.getPlot();

		plotSet(plot);

		barRendererSet(plot, paintArr);

		valueAxisSet(plot, tickUnit);

		categoryAxisSet(plot);

		return chart;

	}

	private static void chartSet(JFreeChart chart) {
		chartSet(chart, null);
	}
	
	/**
	 * Expects the chart to have a title and a legend, which every create method requests from
	 * ChartFactory. A null subtitle adds no subtitle.
	 */
	private static void chartSet(JFreeChart chart, String subtitle) {

		chart.setBackgroundPaint(Color.WHITE);
		chart.getTitle().setFont(new Font("宋体", Font.PLAIN, 20));
		chart.getLegend().setItemFont(new Font("宋体", Font.PLAIN, 14));
		chart.getLegend().setItemPaint(Color.BLACK);
		if(subtitle != null){
			chart.addSubtitle(new TextTitle(subtitle,new Font("宋体", Font.PLAIN, 14)));
		}

	}

	/**
	 * Sets the no-data message and a white background for any plot. It then adds settings by
	 * runtime type, and at most one of the three branches matches a given plot.
	 */
	private static <T extends Plot> void plotSet(T plot) {
		plot.setNoDataMessage("没有数据.");
		plot.setBackgroundPaint(Color.white);
		
		if (plot instanceof CategoryPlot) {
			categroyPlotSet((CategoryPlot) plot);
		}

		if (plot instanceof XYPlot) {
			xyPlotSet((XYPlot) plot);
		}

		if (plot instanceof PiePlot) {
			piePlotSet((PiePlot) plot);
		}
	}

	private static void categroyPlotSet(CategoryPlot plot) {
		plot.setRangeGridlinePaint(Color.blue);
		// The insets are top, left, bottom and right, so only a 10-unit gap is left between the
		// plot area and the right side.
		plot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 10D));
		plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
	}

	private static void xyPlotSet(XYPlot plot) {
		plot.setDomainGridlinePaint(Color.PINK);
		plot.setRangeGridlinePaint(Color.PINK);
		plot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 0D));

		ValueAxis domainAxis = plot.getDomainAxis();
		// A 6% margin at each end keeps the first and last time points off the plot edges.
		domainAxis.setLowerMargin(0.06);
		domainAxis.setUpperMargin(0.06);
	}

	private static void piePlotSet(PiePlot plot) {
		plot.setLabelFont(new Font("宋体", Font.PLAIN, 14));
		plot.setSectionOutlinesVisible(false);
		// {0}, {1} and {2} are the section key, the value and the percentage of the total. For
		// example, 25 out of 100 is labelled "key: 25(25.00%)".
		plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1}({2})", NumberFormat.getNumberInstance(), new DecimalFormat("0.00%")));
	}
	
	/**
	 * Demo that builds a dual-axis time series chart, a single-axis time series chart and a
	 * horizontal bar chart, and saves each as an 800x460 JPEG.
	 */
	public static void main(String[] args) throws IOException {
		TimeSeriesCollection xyDataset1 = new TimeSeriesCollection();
		TimeSeriesCollection xyDataset2 = new TimeSeriesCollection();

		TimeSeries pop1 = new TimeSeries("水果零售销售趋势");
		pop1.add(new Day(1, 1, 2004), 2331);
		pop1.add(new Day(2, 1, 2004), 540);
		pop1.add(new Day(3, 1, 2004), 555);
		pop1.add(new Day(4, 1, 2004), 671);
		pop1.add(new Day(5, 1, 2004), 517);
		pop1.add(new Day(6, 1, 2004), 4803);
		pop1.add(new Day(7, 1, 2004), 569);
		pop1.add(new Day(8, 1, 2004), 103);

		TimeSeries pop2 = new TimeSeries("蔬菜零售销售趋势");
		pop2.add(new Day(1, 1, 2004), 9.0);
		pop2.add(new Day(2, 1, 2004), 34.2);
		pop2.add(new Day(3, 1, 2004), 36.2);
		pop2.add(new Day(4, 1, 2004), 35.1);
		pop2.add(new Day(5, 1, 2004), 38.7);
		pop2.add(new Day(6, 1, 2004), 5.1);
		pop2.add(new Day(7, 1, 2004), 35.5);
		pop2.add(new Day(8, 1, 2004), 0);

		xyDataset1.addSeries(pop1);
		xyDataset2.addSeries(pop2);

		DateTickUnit dateTickUnit = new DateTickUnit(DateTickUnitType.DAY, 1);
		Paint[] paintArr = new Paint[] { new Color(205, 0, 205), new Color(0, 0, 255) };
		int[] tickUnit = { 1000, 10 };
		// The two series have very different scales, in the thousands and in the tens, so each
		// gets its own axis with tick units of 1000 and 10.
		JFreeChart chart1 = createTimeSeriesChart("", "", "时间", "水果零售销售趋势", "蔬菜零售销售趋势", xyDataset1, xyDataset2, new SimpleDateFormat("MM月dd日"), dateTickUnit, paintArr, tickUnit);

		File chartUtils1 = new File("E://chartUtils1.jpg ");
		ChartUtilities.saveChartAsJPEG(chartUtils1, chart1, 800, 460);

		TimeSeries pop3 = new TimeSeries("蔬菜零售销售趋势");
		pop3.add(new Day(1, 1, 2004), 1150);
		pop3.add(new Day(2, 1, 2004), 1130);
		Paint[] paintArr1 = new Paint[] { new Color(205, 0, 205) };

		TimeSeriesCollection xyDataset = new TimeSeriesCollection();
		xyDataset.addSeries(pop3);

		// One series with one colour passes the series-to-colour count check.
		JFreeChart chart2 = createTimeSeriesChart("", "", "时间", "", xyDataset, new SimpleDateFormat("MM月dd日"), dateTickUnit, paintArr1, 500);

		File chartUtils2 = new File("E://chartUtils2.jpg ");
		ChartUtilities.saveChartAsJPEG(chartUtils2, chart2, 800, 460);

		// One row with ten columns gives a single bar series, which is why one colour is enough.
		double[][] ds = new double[][] { { 50d, 200d, 30d, 200d, 30d, 200d, 30d, 200d, 30d, 30d } };
		String[] rowKeys = { "注册成本" };
		String[] colKeys = { "1987", "1997", "2017", "2027", "2037", "2047", "2057", "2067", "2077", "2087" };
		CategoryDataset categoryDataset = DatasetUtilities.createCategoryDataset(rowKeys, colKeys, ds);

		JFreeChart chart3 = createBarChart("各渠道注册成本", "", "", categoryDataset, paintArr1, PlotOrientation.HORIZONTAL, 50);
		File chartUtils3 = new File("E://chartUtils3.jpg ");
		ChartUtilities.saveChartAsJPEG(chartUtils3, chart3, 800, 460);
	}

}
