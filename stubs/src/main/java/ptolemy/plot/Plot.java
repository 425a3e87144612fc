// Stand-in for PtPlot's ptolemy.plot.Plot (library not served): the members vista.Grafica calls,
// drawn through JFreeChart. The dataset index picks the colour of PtPlot's default palette.
package ptolemy.plot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.plot.SeriesRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYErrorRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.data.xy.YIntervalDataItem;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;

public class Plot extends JPanel {

    private static final Color[] COLORES = {
        new Color(0xff0000), new Color(0x0000ff), new Color(0x00aaaa), new Color(0x000000),
        new Color(0xffa500), new Color(0x53868b), new Color(0xff7f50), new Color(0x45ab1f),
        new Color(0x90422d), new Color(0xa0a0a0), new Color(0x14ff14)};

    // Each run of connected points of a dataset is one series, keyed "dataset/run". Points are
    // added without notice; actualizar() hands them to the chart at once (in fillPlot and before
    // painting), so adding n points costs O(n), not a rescan of the data per point.
    private final List<XYSeries> trazas = new ArrayList<>();
    private final Map<Integer, XYSeries> ultimaTraza = new HashMap<>();
    private final Map<Integer, YIntervalSeries> barrasError = new LinkedHashMap<>();
    private final List<NumberTick> marcasX = new ArrayList<>();
    private XYSeriesCollection puntos = new XYSeriesCollection();
    private YIntervalSeriesCollection errores = new YIntervalSeriesCollection();
    private int contador = 0;
    private boolean barras, pendiente;

    private final NumberAxis ejeX = new NumberAxis() {
        @Override
        public List refreshTicks(Graphics2D g, AxisState s, Rectangle2D area, RectangleEdge borde) {
            if (marcasX.isEmpty()) {
                return super.refreshTicks(g, s, area, borde);
            }
            List<NumberTick> visibles = new ArrayList<>();
            for (NumberTick t : marcasX) {
                if (getRange().contains(t.getValue())) {
                    visibles.add(t);
                }
            }
            return visibles;
        }
    };
    private final NumberAxis ejeY = new NumberAxis();
    private final XYLineAndShapeRenderer lineas = new XYLineAndShapeRenderer() {
        @Override
        public Paint getItemPaint(int serie, int item) {
            return color(puntos, serie);
        }
    };
    private final XYBarRenderer rendererBarras = new XYBarRenderer() {
        @Override
        public Paint getItemPaint(int serie, int item) {
            return color(puntos, serie);
        }
    };
    private final XYErrorRenderer rendererErrores = new XYErrorRenderer() {
        @Override
        public Paint getItemPaint(int serie, int item) {
            return color(errores, serie);
        }
    };
    private final XYPlot plot = new XYPlot(puntos, ejeX, ejeY, lineas);
    private final JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);

    public Plot() {
        super(new BorderLayout());
        ejeX.setAutoRangeIncludesZero(false);
        ejeY.setAutoRangeIncludesZero(false);
        lineas.setAutoPopulateSeriesShape(false);
        lineas.setDefaultShape(new Rectangle2D.Double(-1, -1, 2, 2));
        rendererBarras.setShadowVisible(false);
        rendererBarras.setBarPainter(new StandardXYBarPainter());
        rendererErrores.setDrawXError(false);
        rendererErrores.setDefaultLinesVisible(false);
        rendererErrores.setDefaultShapesVisible(false);
        plot.setRenderer(1, rendererErrores);
        // Later points are drawn on top, as they were added.
        plot.setSeriesRenderingOrder(SeriesRenderingOrder.FORWARD);
        plot.setBackgroundPaint(Color.WHITE);
        chart.setBackgroundPaint(Color.WHITE);
        add(new ChartPanel(chart), BorderLayout.CENTER);
    }

    private void cambiado() {
        pendiente = true;
        repaint();
    }

    private void actualizar() {
        if (!pendiente) {
            return;
        }
        pendiente = false;
        puntos.removeAllSeries();
        errores.removeAllSeries();
        puntos = new XYSeriesCollection();
        errores = new YIntervalSeriesCollection();
        for (XYSeries s : trazas) {
            puntos.addSeries(s);
        }
        for (YIntervalSeries s : barrasError.values()) {
            errores.addSeries(s);
        }
        plot.setDataset(0, barras ? new XYBarDataset(puntos, 0.5) : puntos);
        plot.setDataset(1, errores);
    }

    @Override
    public void paint(Graphics g) {
        actualizar();
        super.paint(g);
    }

    private static Paint color(XYDataset d, int serie) {
        String clave = (String) d.getSeriesKey(serie);
        return COLORES[Integer.parseInt(clave.substring(0, clave.indexOf('/'))) % COLORES.length];
    }

    public void setTitle(String titulo) {
        chart.setTitle(titulo);
    }

    public void setXLabel(String etiqueta) {
        ejeX.setLabel(etiqueta);
    }

    public void setYLabel(String etiqueta) {
        ejeY.setLabel(etiqueta);
    }

    /** When false no lines are drawn at all, whatever each point asks for. */
    public void setConnected(boolean conectar) {
        lineas.setDefaultLinesVisible(conectar);
    }

    public void addPoint(int dataset, double x, double y, boolean connected) {
        XYSeries traza = ultimaTraza.get(dataset);
        if (!connected || traza == null) {
            traza = new XYSeries(dataset + "/" + contador++, false, true);
            trazas.add(traza);
            ultimaTraza.put(dataset, traza);
        }
        traza.add(x, y, false);
        cambiado();
    }

    /** yLowEB and yHighEB are the absolute ends of the error bar. */
    public void addPointWithErrorBars(int dataset, double x, double y, double yLowEB, double yHighEB,
            boolean connected) {
        addPoint(dataset, x, y, connected);
        barrasError.computeIfAbsent(dataset, d -> new YIntervalSeries(d + "/e", false, true))
                .add(new YIntervalDataItem(x, y, yLowEB, yHighEB), false);
    }

    /** Bar mode: a bar 0.5 x-units wide from each point down to y=0, which autoscaling then shows. */
    public void setBars(boolean on) {
        barras = on;
        ejeY.setAutoRangeIncludesZero(on);
        plot.setRenderer(0, on ? rendererBarras : lineas);
        cambiado();
    }

    /** Scales both axes to the data. */
    public void fillPlot() {
        actualizar();
        ejeX.setAutoRange(true);
        ejeY.setAutoRange(true);
    }

    public void setXRange(double min, double max) {
        ejeX.setRange(min, max);
    }

    public void setYRange(double min, double max) {
        ejeY.setRange(min, max);
    }

    /** Once a tick is given, the given ticks replace the automatic X labels. */
    public void addXTick(String label, double x) {
        marcasX.add(new NumberTick(x, label, TextAnchor.TOP_CENTER, TextAnchor.TOP_CENTER, 0.0));
    }

    /** Removes every point; with format also titles, labels, ranges, ticks and modes. */
    public void clear(boolean format) {
        trazas.clear();
        barrasError.clear();
        ultimaTraza.clear();
        cambiado();
        if (format) {
            setTitle(null);
            setXLabel(null);
            setYLabel(null);
            marcasX.clear();
            setBars(false);
            setConnected(true);
            fillPlot();
        }
    }

    /** Removes the points of one dataset. */
    public void clear(int dataset) {
        trazas.removeIf(s -> ((String) s.getKey()).startsWith(dataset + "/"));
        barrasError.remove(dataset);
        ultimaTraza.remove(dataset);
        cambiado();
    }
}
