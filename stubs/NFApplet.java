/*
 * Stand-in for the chart library's NFApplet, which is not to be had: the name under which the
 * default package's chart applets are started, stopped and fed statements.
 */
import netcharts.chart.NFChart;

public abstract class NFApplet extends NFChart
{
}
