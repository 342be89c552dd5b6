/*
 * Builds styled JFreeChart charts: time-series line charts with one or two y axes, category line,
 * bar and stacked bar charts, and pie charts. Every public factory creates the chart with
 * ChartFactory, then runs one styling order: chartSet for title, legend and subtitle, plotSet,
 * which branches on the plot type, then renderer and axis setters for that chart. The setters cast
 * renderers and axes to the types ChartFactory or an earlier step installed, so that order
 * matters. Colour arrays are indexed by series, or by dataset in the dual-axis chart. main writes
 * three sample charts to JPEG files.
 */
package com.gardatra.adCommon.util;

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

/**
 * <p>通用图表生成工具类</p>
 *
 */
public class ChartUtils {
    
    /**
     * <p>双数据项的时间折线图</p>
     * @param title   标题
     * @param subtitle 子标题
     * @param xtitle  x轴文字
     * @param ytitle1 左侧y轴文字
     * @param ytitle2 右侧y轴文字
     * @param dataset1 左侧y轴数据项
     * @param dataset2 右侧y轴数据项
     * @param dateformat x轴日期格式
     * @param dateTickUnit x轴坐标的日期单位
     * @param paintArr 数据项颜色数组
     * @param tickUnitArr 坐标间隔数范围
     * @return 时间轴折线图
     */
    public static JFreeChart createTimeSeriesChart(String title,String subtitle,String xtitle,
                                                   String ytitle1,String ytitle2,XYDataset dataset1,XYDataset dataset2,
                                                   DateFormat dateformat,DateTickUnit dateTickUnit,Paint[] paintArr,int[] tickUnitArr){
        //1.生成图表
        JFreeChart chart = ChartFactory.createTimeSeriesChart(title,xtitle, ytitle1,dataset1, true,true, false);
        //2.图表设置
        //2.1 全局设置
        chartSet(chart,subtitle);
        //2.2 将左侧的y轴数据和右侧的y轴数据封装到一起
        XYPlot plot = (XYPlot) chart.getPlot();
        // Range axis 1 gets dataset2 and its own NumberAxis, so the second line is scaled apart
        // from dataset1 on axis 0. The later setters walk indices 0 and 1 and expect both axes and
        // both renderers to exist by then.
        NumberAxis numberAxis2 = new NumberAxis(ytitle2);
        plot.setRangeAxis(1, numberAxis2);
        plot.setDataset(1, dataset2);
        plot.mapDatasetToRangeAxis(1, 1);
        //格式化线条
        XYItemRenderer renderer2 = new XYLineAndShapeRenderer(true, false);
        // Built as lines without shapes, like the renderer ChartFactory put at index 0;
        // xyLineAndShapeRendererSet later turns shapes on for both, and that cast holds because
        // both are XYLineAndShapeRenderer.
        plot.setRenderer(1, renderer2);
        //2.3.xy面板设置
        plotSet(plot);
        //2.4.xyLine面板设置
        xyLineAndShapeRendererSet(plot,paintArr);
        //2.5.坐标轴面板设置
        dateAxisSet(plot, dateformat, dateTickUnit);
        //2.6.左右双y轴设置
        valueAxisSet(plot,paintArr,tickUnitArr);
        return chart;
    }
    
    /**
     * <p>不限数据项时间折线图,根据数据的数据项不同,采用不同的颜色和坐标间隔数</p>
     * @param title   标题
     * @param subtitle 子标题
     * @param xtitle  x轴文字
     * @param ytitle y轴文字
     * @param dataset 数据对象
     * @param dateformat x轴时间格式
     * @param dateTickUnit x轴坐标的日期单位
     * @param paintArr 数据项颜色数组
     * @param tickUnit 坐标间隔数范围
     * @return 时间轴折线图
     */
    public static JFreeChart createTimeSeriesChart(String title,String subtitle,String xtitle,
                        String ytitle,XYDataset dataset,DateFormat dateformat,DateTickUnit dateTickUnit,
                        Paint[] paintArr,int tickUnit){
        
        //判断是否数据项与颜色数量是否匹配 
        int cnt1 = dataset.getSeriesCount();
        // Exactly one colour per series is enforced. For example, a dataset with 3 series and a
        // 2-entry paintArr is rejected here before any chart is built.
        int cnt2 = paintArr.length;
        if(cnt1!=cnt2){
            throw new RuntimeException("数据项与颜色数组数量不匹配！");
        }
        
        //1.生成图表   
        JFreeChart chart = ChartFactory.createTimeSeriesChart(title,xtitle, ytitle,dataset, true,true, false);
        //2.图表设置
        //2.1 全局设置
        chartSet(chart,subtitle);
        // ChartFactory.createTimeSeriesChart builds an XYPlot with a DateAxis domain, which
        // dateAxisSet relies on.
        XYPlot plot = (XYPlot) chart.getPlot();
        //2.3.xy面板设置
        plotSet(plot);
        //2.4.xyLine面板设置
        xyLineAndShapeRendererSet1(plot,paintArr);
        //2.5.坐标轴面板设置
        dateAxisSet(plot, dateformat,dateTickUnit);
        //2.6.单y轴设置
        valueAxisSet(plot,tickUnit);
        return chart;
    }
    
    /**
     * <p>单y轴设置</p>
     * @param plot
     * @param tickUnit
     */
    private static void valueAxisSet(Plot plot, int tickUnit) {
        // Only CategoryPlot and XYPlot are passed in by the callers. In both cases ChartFactory
        // supplied a NumberAxis as the range axis, so the cast holds.
        NumberAxis numberAxis = null;
        if (plot instanceof CategoryPlot) {
            numberAxis = (NumberAxis) ((CategoryPlot) plot).getRangeAxis();
        }
        if(plot instanceof XYPlot){
            numberAxis = (NumberAxis) ((XYPlot) plot).getRangeAxis();
        }
        //设置坐标轴文字类型等样式
        Font font = new Font("宋体", Font.PLAIN, 14);
        
        //自动判断坐标值范围
        numberAxis.setAutoRange(true);
        //设置坐标间隔数
        numberAxis.setTickUnit(new NumberTickUnit(tickUnit));
        //设置坐标标题文字样式
        numberAxis.setLabelFont(font);
        //设置坐标值样式
        numberAxis.setTickLabelFont(font);
        //设置坐标值颜色
        numberAxis.setTickLabelPaint(Color.BLACK);
        // Keeps auto range but adds 5% headroom above the highest value, leaving room for the item
        // labels drawn above the top points.
        numberAxis.setUpperMargin(0.05D);
    }

    /**
     * <p>双y轴设置</p>
     * @param plot
     * @param paintArr
     * @param tickUnitArr
     */
    private static void valueAxisSet(XYPlot plot, Paint[] paintArr, int[] tickUnitArr) {
        // Index i walks range axes 0 and 1 together with paintArr and tickUnitArr, so all three
        // must line up. In main, paintArr[0] with tick 1000 styles the left fruit axis and
        // paintArr[1] with tick 10 the right vegetable axis.
        for(int i=0,cnt = paintArr.length;i<cnt;i++){
            NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis(i);
            //设置坐标轴文字类型等样式
            Font font = new Font("宋体", Font.PLAIN, 14);
            //自动判断坐标值范围,设置为false以设置坐标间隔数
            numberAxis.setAutoRange(false);
            //设置坐标间隔数,自定
            numberAxis.setTickUnit(new NumberTickUnit(tickUnitArr[i]));
            //设置坐标标题文字样式
            numberAxis.setLabelFont(font);
            //设置坐标值样式
            numberAxis.setTickLabelFont(font);
            //设置坐标标题和坐标值颜色
            numberAxis.setLabelPaint(paintArr[i]);
            // The axis title and tick labels take the same colour as the line drawn on that axis,
            // so a reader can tell which scale belongs to which line.
            numberAxis.setTickLabelPaint(paintArr[i]);
            numberAxis.setUpperMargin(0.05D);
        }
    }
    /**
     * <p>坐标轴面板设置</p>
     * @param plot
     * @param dateformat
     * @param dateTickUnit
     */
    private static void dateAxisSet(XYPlot plot, DateFormat dateformat,DateTickUnit dateTickUnit) {
        //设置文字类型等样式
        Font font = new Font("宋体", Font.PLAIN, 14);
        //获取x轴
        DateAxis dateaxis = (DateAxis)plot.getDomainAxis();
        //设置x周显示时间的格式
        dateaxis.setDateFormatOverride(dateformat);
        //设置坐标间隔数
        dateaxis.setTickUnit(dateTickUnit);
        //自动根据数据判断坐标轴范围
        dateaxis.setAutoRange(true);
        //坐标轴标签字体样式
        dateaxis.setLabelFont(font);
        //坐标轴标签颜色
        dateaxis.setLabelPaint(Color.BLACK);
        //坐标轴刻度值字体样式
        dateaxis.setTickLabelFont(font);
        //坐标轴刻度值颜色
        dateaxis.setTickLabelPaint(Color.BLACK);
    }

    /**
     * <p>xyLine面板设置</p>
     * @param plot
     * @param paintArr
     */
    private static void xyLineAndShapeRendererSet(XYPlot plot, Paint[] paintArr) {
        // There is one renderer per dataset here. Renderer i draws dataset i, and only series 0 of
        // each dataset gets colour paintArr[i] and the 2-pixel stroke; any further series keep the
        // renderer defaults.
        for(int i=0,cnt=paintArr.length;i<cnt;i++){
            //获取绘图
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer)plot.getRenderer(i);
            // 设置线条的颜色
            renderer.setSeriesPaint(0,paintArr[i]);
            //设置折线与数据值点上
            renderer.setSeriesStroke(0, new BasicStroke(2.0f));
            //设置数值点可见,并且被填充
            renderer.setBaseShapesVisible(true);
            // Filled points mark each value on the line.
            renderer.setBaseShapesFilled(true);
            //设置使用自定义的路径来绘制连续数据项,则两个点之间线条可见 
            renderer.setDrawSeriesLineAsPath(true);

            //设置显示数据注释
            renderer.setBaseItemLabelsVisible(true);
            // INSIDE12 anchors the value labels at the top of each point, on the inside. The
            // single-axis chart uses OUTSIDE12 instead.
            renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE12, TextAnchor.BASELINE_LEFT));            
            renderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
            renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 12));
            // The labels take the same colour as their line, so the two datasets' numbers stay
            // apart.
            renderer.setBaseItemLabelPaint(paintArr[i]);
        }
    }
    
    /**
     * <p>xyLine面板设置</p>
     * @param plot
     * @param paintArr
     */
    private static void xyLineAndShapeRendererSet1(XYPlot plot, Paint[] paintArr) {
        // A single renderer draws all series here, so styling varies by series index. cnt equals
        // the series count because the caller already checked the two counts match.
        int cnt = paintArr.length;
        //获取绘图
        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer)plot.getRenderer();
        //设置数值点可见,并且被填充
        renderer.setBaseShapesVisible(true);
        renderer.setBaseShapesFilled(true);
        //设置使用自定义的路径来绘制连续数据项,则两个点之间线条可见 
        renderer.setDrawSeriesLineAsPath(true);
        //设置显示数据注释
        renderer.setBaseItemLabelsVisible(true);
        // OUTSIDE12 puts each value label above its point rather than on top of it.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));            
        renderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
        renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 12));
        
        // Series i gets line colour, label colour and stroke from paintArr[i]. The labels then
        // match their line.
        for(int i=0;i<cnt;i++){
            // 设置线条的颜色
            renderer.setSeriesPaint(i,paintArr[i]);
            //设置折线与数据值点上
            renderer.setSeriesStroke(i, new BasicStroke(2.0f));
            //设置数据注释颜色
            renderer.setSeriesItemLabelPaint(i, paintArr[i]);
        }
    }
    
    
    /**
     * <p>线形图</p>
     * @param title 图表标题	
     * @param xtitle x轴
     * @param ytitle y轴
     * @param dataset 图表数据集
     * @param tickUnit 坐标刻度单位
     * @return 图表
     */
    public static JFreeChart createLineChart(String title,String xtitle,String ytitle,
                                             CategoryDataset dataset,int tickUnit){
        //1.生成图表   
        JFreeChart chart = ChartFactory.createLineChart(title,xtitle,ytitle, dataset,PlotOrientation.VERTICAL,
                                                        true,true,false);
        //2.图表设置
        //2.1.全局设置
        chartSet(chart);
        //2.2.坐标轴面板设置
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // For a CategoryPlot this sets blue range gridlines, the axis offset and the range axis
        // location.
        plotSet(plot);
        //2.3.LineShape面板设置
        lineAndShapeRendererSet(plot);
        //2.4.数字y轴设置
        valueAxisSet(plot,tickUnit);
        //2.5.分类(文字)x轴设置
        categoryAxisSet(plot);
        return chart;
    }
    
    /**
     * <p>LineShape面板设置</p>
     * @param plot
     */
    private static void lineAndShapeRendererSet(CategoryPlot plot) {
        //获取绘图
        LineAndShapeRenderer renderer = (LineAndShapeRenderer)plot.getRenderer();
        //设置数值点可见,并且被填充
        renderer.setBaseShapesVisible(true);
        renderer.setBaseShapesFilled(true);
        //设置显示数据注释
        renderer.setBaseItemLabelsVisible(true);
        //设置显示位置
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
                                                                        TextAnchor.BASELINE_LEFT));
        //设置分类标签
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        //设置标签字体
        renderer.setBaseItemLabelFont(new Font("宋体", Font.BOLD, 14));
    }
    
    /**
     * <p>分类轴面板设置</p>
     * @param plot
     */
    private static void categoryAxisSet(CategoryPlot plot) {
        //设置文字类型等样式
        Font font = new Font("宋体", Font.PLAIN, 14);
        //分类轴
        CategoryAxis domainAxis = plot.getDomainAxis();
        //轴文字样式
        domainAxis.setLabelFont(font);
        //轴文字颜色
        domainAxis.setLabelPaint(Color.BLACK);
        //刻度标签字体样式
        domainAxis.setTickLabelFont(font);
        //刻度标签字体颜色
        domainAxis.setTickLabelPaint(Color.BLACK);
    }
    
    /**
     * <p>饼状图</p>
     * @param title 图表标题
     * @param dataset 图表数据集
     */
    public static JFreeChart createPieChart(String title,PieDataset dataset){
        //1.生成图表   
        JFreeChart chart = ChartFactory.createPieChart(title, dataset, true, true, false);
        //2.图表设置
        //2.1.全局设置
        chartSet(chart);
        //2.2.面板设置
        plotSet(chart.getPlot());
        // Pie charts have no axes to style; the PiePlot branch of plotSet supplies the label font
        // and the "name: value(percent)" labels, and it hides section outlines.
        return chart;
    }
    
    /**
     * <p>垂直条形图</p>
     * @param title 图表标题
     * @param xtitle x轴
     * @param ytitle y轴
     * @param dataset 图表数据集
     * @param paintArr 颜色数组
     * @param tickUnit 坐标刻度单位 
     * @return 图表
     */
    public static JFreeChart createBarChart(String title,String xtitle,String ytitle,CategoryDataset dataset,Paint[] paintArr,int tickUnit){
        // Same as the full overload, with bars standing vertically.
        return ChartUtils.createBarChart(title,xtitle,ytitle,dataset,paintArr,PlotOrientation.VERTICAL,tickUnit);
    }
    
    /**
     * <p>条形图</p>
     * @param title 图表标题
     * @param xtitle x轴
     * @param ytitle y轴
     * @param dataset 图表数据集
     * @param paintArr 颜色数组
     * @param po 条形朝向
     * @param tickUnit 坐标刻度单位 
     * @return 图表
     */
    public static JFreeChart createBarChart(String title,String xtitle,String ytitle,CategoryDataset dataset,
                                            Paint[] paintArr,PlotOrientation po,int tickUnit){
        //1.生成图表   
        JFreeChart chart = ChartFactory.createBarChart(title,xtitle,ytitle, dataset,po,true,true,false);
        
        //2.图表设置
        //2.1.全局设置
        chartSet(chart);
        //2.2.坐标轴面板设置
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // The rest of the chain matches createLineChart, except that barRendererSet replaces the
        // line renderer setup.
        plotSet(plot);
        //2.3.BarRenderer面板设置
        barRendererSet(plot,paintArr);
        //2.4.数字y轴设置
        valueAxisSet(plot,tickUnit);
        //2.5.分类(文字)x轴设置
        categoryAxisSet(plot);
        return chart;
    }
    
    /**
     * <p>BarRenderer面板设置</p>
     * @param plot
     * @param paintArr
     */
    private static void barRendererSet(CategoryPlot plot, Paint[] paintArr) {
        // cnt comes from paintArr, not from the dataset. Colour i is applied to series i, so a
        // missing colour leaves that series at the default paint, and an extra colour is stored
        // but never drawn.
        int cnt = paintArr.length;
        //获取BarRenderer
        BarRenderer renderer = (BarRenderer)plot.getRenderer();
        //不绘制柱子边框
        renderer.setDrawBarOutline(false);
        //设置显示数据标签生成器
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        //设置数据标签字体
        renderer.setBaseItemLabelFont(new Font("宋体", // 宋体
                                                Font.BOLD, // 加粗
                                                14));  // 14号
        //设置显示注释
        renderer.setBaseItemLabelsVisible(true);
        //设置条形最大宽度
        renderer.setMaximumBarWidth(0.05);
        //设置各个数据项的颜色
        for(int i=0;i<cnt;i++){
            // 设置数据项的颜色
            renderer.setSeriesPaint(i,paintArr[i]);
            // 设置框线的宽度
            renderer.setSeriesStroke(i,new BasicStroke(1f));
            // The value labels use the bar's own colour.
            renderer.setSeriesItemLabelPaint(i, paintArr[i]);
        }
    }
    
    /**
     * <p>堆栈图</p>
     * @param title 图表标题
     * @param xtitle x轴
     * @param ytitle y轴
     * @param dataset 图表数据集
     * @param paintArr 颜色数组
     * @param tickUnit 坐标刻度单位
     * @return 图表
     */
    public static JFreeChart createStackBarChart(String title,String xtitle,String ytitle,CategoryDataset dataset,
                                                 Paint[] paintArr,int tickUnit){
        //1.生成图表   
        JFreeChart chart = ChartFactory.createStackedBarChart(title,xtitle,ytitle, dataset, 
                                                              PlotOrientation.HORIZONTAL,true,true,false);
        //2.图表设置
        //2.1.全局设置
        chartSet(chart);
        //2.2.坐标轴面板设置
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // The stacked chart is built HORIZONTAL, so categories run down the vertical axis. Its
        // StackedBarRenderer is a BarRenderer, so the cast in barRendererSet holds.
        plotSet(plot);
        //2.3.BarRenderer面板设置
        barRendererSet(plot,paintArr);
        //2.4.数字y轴设置
        valueAxisSet(plot,tickUnit);
        //2.5.分类(文字)x轴设置
        categoryAxisSet(plot);
        return chart;
    }
    
    /**
     * <p>全局设置</p>
     * @param chart
     */
    private static void chartSet(JFreeChart chart){
        // Passing null skips the subtitle. Every factory here builds its chart with a legend,
        // which matters because chartSet reads getLegend().
        chartSet(chart, null);
    }
    
    /**
     * <p>全局设置,子标题</p>
     * @param chart 图表对象 
     * @param subtitle 子标题
     */
    private static void chartSet(JFreeChart chart,String subtitle){
        //设置图表背景色为白色
        chart.setBackgroundPaint(Color.white);   
        //设置图表标题字体
        chart.getTitle().setFont(new Font("宋体",Font.PLAIN,20)); 
        //设置图表注释字体
        chart.getLegend().setItemFont(new Font("宋体",Font.PLAIN,14));
        //设置图表注释的前景色为黑
        chart.getLegend().setItemPaint(Color.BLACK);
        
        // Only null skips the subtitle. An empty string, as main passes, still adds an empty
        // TextTitle.
        if(subtitle != null){
            //设置图表子标题
            chart.addSubtitle(new TextTitle(subtitle,new Font("宋体",Font.PLAIN,14)));
        }
    }
    
    /**
     * <p>面板设置</p>
     * @param plot 面板
     */
    private static <T extends Plot> void plotSet(T plot){
        //没有数据时显示的文本说明
        plot.setNoDataMessage("没有数据.");
        //设置面板背景色
        plot.setBackgroundPaint(Color.white);
        
        //分类类型的plot
        if(plot instanceof CategoryPlot){
            // CategoryPlot, XYPlot and PiePlot are separate classes, so at most one of these
            // branches runs for a given plot.
            categroyPlotSet((CategoryPlot)plot);
        }
        if(plot instanceof XYPlot){
            xyPlotSet((XYPlot)plot);
        }
        //饼状图
        if(plot instanceof PiePlot){
            piePlotSet((PiePlot)plot);
        }
    }
    
    /**
     * <p>CategroyPlot类面板的设置</p> 
     * @param plot
     */
    private static void categroyPlotSet(CategoryPlot plot){
        //设置数值轴方向背景线颜色
        plot.setRangeGridlinePaint(Color.blue);
        
        //设置坐标轴距离图片四个边界的距离
        plot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 10D));
        //数据轴坐标轴显示位置在左则或底部
        plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
    }
    
    
    /**
     * <p>XYPlot类的面板设置</p>
     * @param plot
     */
    private static void xyPlotSet(XYPlot plot){
        // The gridlines run both ways here, and the axes sit flush against the data area.
        plot.setDomainGridlinePaint(Color.pink);
        plot.setRangeGridlinePaint(Color.pink);
        plot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 0D));
        ValueAxis domainAxis = plot.getDomainAxis();
        // A 6% margin at each end of the date axis keeps the first and last points and their
        // labels off the plot edge.
        domainAxis.setLowerMargin(0.06); 
        domainAxis.setUpperMargin(0.06); 
    }
    
    /**
     * <p>PiePlot饼状图的面板设置</p>
     * @param plot
     */
    private static void piePlotSet(PiePlot plot){
        //设置显示项字体
        plot.setLabelFont(new Font("宋体",Font.PLAIN,14));
        //设置无边框
        plot.setSectionOutlinesVisible(false);
        //标签格式: 名称: 数值(百分比)
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1}({2})", NumberFormat.getNumberInstance(),new DecimalFormat("0.00%")));
    }
    
    
    /**
     * Renders three sample charts to JPEG files at a fixed path, each 800 by 460 pixels: a
     * dual-axis time series, a single-series time series and a horizontal bar chart.
     */
    public static void main(String[] args) throws IOException {
    	/*      创建折线图 由XYDataset接口实现的对象创建*/
		//1.两条折现
        //创建两个数据项,由TimeSeriesCollection实现XYDataset接口
        TimeSeriesCollection dataset1 = new TimeSeriesCollection();
        TimeSeriesCollection dataset2 = new TimeSeriesCollection();
        // 创建两个时间序列对象，每个对象中存放一条折线的数据 
        TimeSeries pop1 = new TimeSeries("水果零售销售趋势");
        // Day takes day, month and year, so these are eight consecutive daily points in one month.
        pop1.add(new Day(1,1,2004), 2331);
        pop1.add(new Day(2,1,2004), 540);
        pop1.add(new Day(3,1,2004), 555);
        pop1.add(new Day(4,1,2004), 671);
        pop1.add(new Day(5,1,2004), 517);
        pop1.add(new Day(6,1,2004), 4803);
        pop1.add(new Day(7,1,2004), 569);
        pop1.add(new Day(8,1,2004), 103);
        
        TimeSeries pop2 = new TimeSeries("蔬菜零售销售趋势");
        pop2.add(new Day(1,1,2004), 9d);
        pop2.add(new Day(2,1,2004), 34.2);
        pop2.add(new Day(3,1,2004), 36.2);
        pop2.add(new Day(4,1,2004), 35.1);
        pop2.add(new Day(5,1,2004), 38.7);
        pop2.add(new Day(6,1,2004), 5.1);
        pop2.add(new Day(7,1,2004), 35.5);
        pop2.add(new Day(8,1,2004), 0d);
        //为数据集中添加一条折线 
        dataset1.addSeries(pop1);
        // Each series goes into its own collection so that it can be bound to its own range axis
        // in the dual-axis chart.
        dataset2.addSeries(pop2);
        //调用上面的方法
            //x轴坐标间隔单位
        DateTickUnit dateTickUnit = new DateTickUnit(DateTickUnitType.DAY,1);
            //每条折现的颜色
        Paint[] paintArr = new Paint[2];
        paintArr[0] = new Color(205,0,205);
        paintArr[1] = new Color(0,0,255);
            //左右y轴坐标刻度
        int[] tickUnit = new int[]{1000,10};
        // paintArr and tickUnit each hold two entries, one per dataset and axis, which matches the
        // index walk in the dual-axis setters.
        JFreeChart chart1 = ChartUtils.createTimeSeriesChart(
			"", "", "时间", "水果零售销售趋势", "蔬菜零售销售趋势", dataset1, dataset2, new SimpleDateFormat("MM月dd日"), dateTickUnit, paintArr, tickUnit );
        File chartUtils1 = new File("E://chartUtils1.jpg ");  //生成的图表文件
		ChartUtilities.saveChartAsJPEG( chartUtils1, chart1, 800, 460 );
        
		//2.一条折线
		//创建一个时间序列对象 ，存放一条折线的数据
		TimeSeries pop3 = new TimeSeries("蔬菜零售销售趋势");
        pop3.add(new Day(1,1,2004), 1150);
        pop3.add(new Day(2,1,2004), 1130);
        // 每条折线的颜色
        Paint[] paint = new Paint[1];
        paint[0] = new Color(205,0,205);
        //创建一个数据项，由TimeSeriesCollection实现XYDataset接口
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(pop3);
        // paint has one colour for the one series, which passes the series-count check. Tick unit
        // 500 spaces the y axis in steps of 500 around the values 1150 and 1130.
        JFreeChart chart2 = ChartUtils.createTimeSeriesChart("", "", "时间", "", dataset, new SimpleDateFormat("MM月dd日"), dateTickUnit, paint, 500);
        File chartUtils2 = new File("E://chartUtils2.jpg ");  //生成的图表文件
		ChartUtilities.saveChartAsJPEG(chartUtils2,chart2, 800,460);
         
       //3.条形图，可以设置为纵向或横向
        double[][] ds = new double[][]{{50d,200d,30d,200d,30d,200d,30d,200d,30d,30d}}; 
        String[] rowKeys = {"注册成本"};  
        String[] colKeys = {"1987","1997","2017","2027","2037","2047","2057","2067","2077","2087"};  
        // One row key and ten column keys give a 1×10 dataset: one series and ten categories. The
        // single colour in paint therefore covers every bar.
        CategoryDataset categoryDataset = DatasetUtilities.createCategoryDataset(rowKeys, colKeys, ds);  
        //为了测试设置为横向
         JFreeChart chart3 = ChartUtils.createBarChart("各渠道注册成本", "", "", categoryDataset,  paint, PlotOrientation.HORIZONTAL, 50);
         File chartUtils3 = new File("E://chartUtils3.jpg ");  //生成的图表文件
 		ChartUtilities.saveChartAsJPEG(chartUtils3,chart3, 800,460);
	}
    
}
