/*
 * Configures an MPAndroidChart BarChart for a single series, with string labels on the bottom X
 * axis and a left Y axis starting from zero. setupBarChart applies the chart, axis and legend
 * settings and then calls setBarChartData. That method either puts new entries into the chart's
 * existing data or builds a new BarData with colour, label and value formatter. Bar positions are
 * list indices, so value i is drawn at x = i.
 */
package com.zaldadex.jiafutong.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.chart.MyValueFormatter;
import com.zaldadex.jiafutong.utils.chart.StringAxisValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {
    public static void setupBarChart(BarChart mChart, List<String> dateList, List<Float> values, String Description,
                                     float textSizeXAxis, Integer colorBar) {
        mChart.getDescription().g(false);
        // 设置是否支持缩放
        mChart.setPinchZoom(true);
        // 设置是否启用手势缩放
        mChart.setScaleEnabled(false);
        // 设置是否双击缩放
        mChart.setDoubleTapToZoomEnabled(false);
        // 没数据的时候
        mChart.setNoDataText("123");
        // X坐标轴显示的内容格式化
        StringAxisValueFormatter stringAxisValueFormatter = new StringAxisValueFormatter(dateList);

        // X坐标轴相关设置
        XAxis xAxis = mChart.getXAxis();
        // X坐标轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X坐标轴显示的内容格式化
        xAxis.setValueFormatter(stringAxisValueFormatter);
        // 设置X坐标轴显示的内容字体大小
        xAxis.i(textSizeXAxis);
        // X坐标轴上要显示的项数
        xAxis.o0(dateList.size());
        // X坐标轴字体的颜色
        xAxis.X(Color.parseColor("#FF7866"));
        // 是否显示坐标轴
        xAxis.g0(false);
        // 间距是1
        xAxis.j0(1f);


        YAxis leftAxis = mChart.getAxisLeft();
        // 设置坐标轴的显示线的位置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 从0开始
        leftAxis.d0(0f);
        // 是否显示坐标轴
        leftAxis.g0(false);
        // 是否显示文字
        leftAxis.h0(false);
        // 是否显示网格
        leftAxis.f0(false);
        mChart.getAxisRight().g(false);


        Legend l = mChart.getLegend();
        // 设置图例绘制的位置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.T(false);
        // 设置图例方向为从左到右
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        // 设置图例形状
        l.setForm(Legend.LegendForm.SQUARE);
        l.c0(0f);
        // 设置图例中组件的字体大小
        l.i(16f);


        setBarChartData(mChart, values, Description, colorBar);

        mChart.setExtraBottomOffset(0f);
        mChart.setExtraTopOffset(0f);
        mChart.setFitBars(true);
        // 设置动画效果
        mChart.h(1500);

    }

    // 柱状图的data设置
    private static void setBarChartData(BarChart mChart, List<Float> values, String Description, Integer colorBar) {
        // 设置盛放数据的List
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // 数据
        int sizenum = values.size();
        // Each entry takes the list index as x and the value as y; a null element in values throws
        // NullPointerException when unboxed to float.
        for (int i = 0; i < sizenum; i++) {
            float floats = values.get(i);
            yVals1.add(new BarEntry(i, floats));
        }
        // 已经设置了数据的情况下
        if (mChart.getData() != null && ((BarData) mChart.getData()).m() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).k(0);
            // 插入数据
            set1.D1(yVals1);
            // 刷新.
            ((BarData) mChart.getData()).E();
            mChart.Q();
        } else {
            // 没设置过数据的情况下
            // BarDataSet用来对数据进行各种设置
            BarDataSet set1 = new BarDataSet(yVals1, Description);
            // 设置柱状条的颜色
            if (colorBar == null) {
                // A null colorBar falls back to the colorTitleBg1 resource colour, which is why
                // the parameter is an Integer rather than an int.
                set1.o1(ContextCompat.getColor(mChart.getContext(), R.color.colorTitleBg1));
            } else {
                set1.o1(colorBar);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            set1.r1(Color.rgb(255, 120, 102));
            // 并且设置的透明度
            set1.N1(90);
            // 添加
            dataSets.add(set1);
            // 初始化BarData存放set1
            BarData data = new BarData(dataSets);
            // 更改自带文字的字体大小
            data.O(10f);
            data.T(0.5f);
            data.K(true);
            data.setValueFormatter(new MyValueFormatter());
            mChart.setData(data);
        }
    }

}
