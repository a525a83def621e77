/*
 * Builds every drawing component this registry offers, each coloured from NavData getters and tied
 * to the LayoutContext. All the work is in the constructor. It runs a fixed sequence of blocks,
 * and each block loads a few NavData colours into reused local ints. Those go to one component's
 * constructor, sometimes with a variant number, a colour array or a shaded flag. The fields are
 * public and final, so callers pick components by field name, as PanelFactory does with
 * geoidModel. The only AppSettings value read is the accent colour index.
 */
package app.runtime;

import android.graphics.RectF;

import app.chart.ScreenModule;
import app.chart.cell.BarSeries;
import app.chart.cell.BlankCell;
import app.chart.cell.BoldBarStyle;
import app.chart.cell.ButtonStyle;
import app.chart.cell.CellSize;
import app.chart.cell.CheckItem;
import app.chart.cell.CircleSpec;
import app.chart.cell.ClockDot;
import app.chart.cell.ColorDotItem;
import app.chart.cell.ColoredLabelDot;
import app.chart.cell.CompassDial;
import app.chart.cell.DateFormatCell;
import app.chart.cell.DialItem;
import app.chart.cell.DotMarker;
import app.chart.cell.DotSelectorRenderer;
import app.chart.cell.FontCell;
import app.chart.cell.FontCompassDial;
import app.chart.cell.FontSampleItem;
import app.chart.cell.GaugeDial;
import app.chart.cell.IconCell;
import app.chart.cell.IndicatorCell;
import app.chart.cell.InsetRectHolder;
import app.chart.cell.ItemLabelRenderer;
import app.chart.cell.LabelItemRenderer;
import app.chart.cell.LabelStyle;
import app.chart.cell.LabelledFontItem;
import app.chart.cell.LabelledTile;
import app.chart.cell.LayoutConfig;
import app.chart.cell.ModeToggle;
import app.chart.cell.MoonPhaseSource;
import app.chart.cell.ScaleBarStyle;
import app.chart.cell.ScaleDial;
import app.chart.cell.ScaledItem;
import app.chart.cell.SeriesScaleSpec;
import app.chart.cell.ShadowConfig;
import app.chart.cell.ShadowStyle;
import app.chart.cell.SpacingSpec;
import app.chart.cell.StackedBarRenderer;
import app.chart.cell.SwatchCell;
import app.chart.cell.TextCell;
import app.chart.cell.TextCell2;
import app.chart.cell.ThickBarStyle;
import app.chart.cell.ToggleItem;
import app.chart.cell.ToggleSwitch;
import app.config.LayoutContext;
import app.graphics.BlankSource;
import app.theme.ThemeColors;
import app.ui2.CalibrationMetrics;
import app.ui2.FillBackground;
import app.ui2.TrailLayout;
import app.units.NavData;

public final class ComponentRegistry implements ScreenModule {
    public final SpacingSpec spacing;
    public final CalibrationMetrics calibration;
    public final SeriesScaleSpec seriesScale;
    /**
     * One of five DateFormatCell fields that differ only in the variant number. All five get the
     * same primary, tertiary, secondary, text and outline colours plus the accent array.
     */
    public final DateFormatCell orientationCell;
    public final DateFormatCell positionCell;
    public final CheckItem altitudeTracker;
    public final LabelItemRenderer labels;
    public final SwatchCell swatchCell2;
    public final FontSampleItem fontSample;
    public final ToggleItem secondToggle;
    public final TextCell2 textCells;
    /**
     * ScaleDial variant 2. scaleDial and scaleDial2 are variants 0 and 1 and use the primary-based
     * colours; this one takes the dial face, rim, tick, text and needle colours instead.
     */
    public final ScaleDial scaleDial3;
    public final DateFormatCell dateCell;
    public final CircleSpec circleSpec;
    public final InsetRectHolder insetHolder;
    public final ClockDot clockDot;
    public final ScaledItem scaledItem;
    public final TrailLayout trailBoard;
    /**
     * BarSeries built from the bar fill and edge colours with variant 1. rightPanel uses the
     * second bar colours with variant 0, and barSeries goes through a five-colour overload with no
     * variant.
     */
    public final BarSeries leftPanel;
    public final MoonPhaseSource moonSource;
    public final BlankSource blankLeft;
    public final ToggleSwitch headingTracker;
    public final ColoredLabelDot coloredLabel;
    public final ButtonStyle timeTracker;
    public final ScaleDial scaleDial2;
    public final BarSeries barSeries;

    public final BarSeries rightPanel;
    public final SwatchCell swatchCell;
    public final CellSize cellSize;
    public final DotMarker pressureTracker;
    public final DateFormatCell panelCell;
    /**
     * The IconCell variants are dotCell 0, statusCell 1, labelCell 2 and iconCell 3. All four use
     * the icon colour: dotCell pairs it with the item background, statusCell with the cell fill,
     * and labelCell and iconCell with the item colour.
     */
    public final IconCell dotCell;
    public final DotMarker speedTracker;
    /**
     * CompassDial variants 0, 1 and 2 (compassDial, compassDial2, compassDial3). All three share
     * the same dial face, rim, tick, text and needle colours and the accent array.
     */
    public final CompassDial compassDial;
    public final CompassDial compassDial2;
    public final ThickBarStyle thickBar;
    public final GaugeDial gaugeDial;
    public final ToggleSwitch toggleSwitch;
    public final FontCell fontCell;
    public final LabelledFontItem fontItem;
    public final TextCell formatter;
    public final DotSelectorRenderer dotSelector;
    public final CompassDial compassDial3;
    public final LayoutConfig layoutConfig;
    public final LabelledTile labelledTile;
    public final LabelStyle labelStyle;
    public final IconCell statusCell;
    public final ItemLabelRenderer itemLabels;
    public final FontCompassDial fontCompassDial;
    public final ToggleItem toggles;
    public final ModeToggle leftToggle;
    public final ShadowConfig shadowConfig;
    public final IconCell iconCell;
    public final ScaleDial scaleDial;
    /**
     * The NavData passed to the constructor, which supplies every colour given to the components
     * here.
     */
    public final NavData hostDevice;
    public final DateFormatCell timeCell;
    public final ModeToggle rightToggle;
    public final ShadowStyle shadowStyle;
    public final ThemeColors theme;
    public final BlankCell blankCell;
    public final FillBackground screenSource;
    public final BlankSource blankRight;
    /**
     * A DotSelectorRenderer, variant 0, built from the highlight, background and outline colours.
     * PanelFactory passes it to the IconButton it builds for the blank panel.
     */
    public final DotSelectorRenderer geoidModel;
    public final IconCell labelCell;
    public final ScaleBarStyle scaleBarStyle;
    public final IndicatorCell indicatorCell;
    public final BoldBarStyle boldBarStyle;
    public final StackedBarRenderer stackedBar;
    public final DialItem dialItem;
    public final ColorDotItem colorDot;

    public ComponentRegistry(LayoutContext context, NavData navData) {
        this.hostDevice = navData;
        // Picks one accent colour using the user's index into the NavData accent array;
        // AppSettings defaults that index to 4, the fifth entry. An index past the end of the
        // array throws ArrayIndexOutOfBoundsException here, before any component is built. Only
        // trailBoard receives this value.
        int accentColour = navData.accentColours()[context.activity.settings.accentColourIndex];
        int first = navData.backgroundColour();
        this.screenSource = new FillBackground(context, first);
        // From here on, the locals first to seventh are scratch slots shared by every block. Each
        // block must assign every slot it passes, because a slot left alone carries the previous
        // block's colour into the next constructor.
        first = navData.buttonFaceColour();
        navData.buttonHighlightColour();
        int second = navData.buttonBorderColour();
        int third = navData.buttonPressedColour();
        int fourth = navData.buttonTextColour();
        int fifth = navData.buttonShadowColour();
        int sixth = navData.buttonDisabledColour();
        int seventh = navData.buttonShadowColour();
        // The button shadow colour is passed twice, in the fifth and seventh positions. Face,
        // border, pressed, text and disabled colours fill the others.
        this.timeTracker = new ButtonStyle(context, first, second, third, fourth, fifth, sixth, seventh);
        first = navData.barFillColour();
        second = navData.barEdgeColour();
        this.leftPanel = new BarSeries(context, first, second, 1);
        first = navData.secondBarFillColour();
        second = navData.secondBarEdgeColour();
        this.rightPanel = new BarSeries(context, first, second, 0);
        first = navData.primaryColour();
        this.altitudeTracker = new CheckItem(context, first);
        first = navData.markerFillColour();
        second = navData.markerEdgeColour();
        this.speedTracker = new DotMarker(context, first, second);
        first = navData.primaryColour();
        second = navData.secondaryColour();
        third = navData.switchColour();
        fourth = navData.outlineColour();
        this.headingTracker = new ToggleSwitch(context, first, second, third, fourth, 0);
        first = navData.secondMarkerFillColour();
        second = navData.secondMarkerEdgeColour();
        this.pressureTracker = new DotMarker(context, first, second);
        first = navData.highlightColour();
        second = navData.backgroundColour();
        third = navData.outlineColour();
        // geoidModel is variant 0 of DotSelectorRenderer. dotSelector, built further down, is
        // variant 1 with the selector fill, selector edge and icon colours.
        this.geoidModel = new DotSelectorRenderer(context, first, second, third, 0);
        first = navData.modeOnFillColour();
        second = navData.modeOnTextColour();
        third = navData.modeOnEdgeColour();
        // The two ModeToggle fields split by state colours: leftToggle takes the mode-on fill,
        // text and edge with variant 1, and rightToggle the mode-off set with variant 0.
        this.leftToggle = new ModeToggle(context, first, second, third, 1);
        first = navData.modeOffFillColour();
        second = navData.modeOffTextColour();
        third = navData.modeOffEdgeColour();
        this.rightToggle = new ModeToggle(context, first, second, third, 0);
        navData.gridColour();
        navData.gridMinorColour();
        navData.gridLabelColour();
        new RectF();
        new RectF();
        context.dpToPx(1.0F);
        context.dpToPx(2.0F);
        context.dpToPx(16.0F);
        context.dpToPx(8.0F);
        if (context.portrait) {
            context.dpToPx(20.0F);
        } else {
            context.dpToPx(18.0F);
        }

        this.cellSize = new CellSize(context);
        this.theme = new ThemeColors(22);
        first = navData.shadowColour();
        second = navData.shadowEdgeColour();
        this.shadowConfig = new ShadowConfig(context, first, second);
        first = navData.panelColour();
        second = navData.shadowEdgeColour();
        third = navData.panelBorderColour();
        fourth = navData.panelColour();
        fifth = navData.textColour();
        // The panel colour fills both the first and fourth positions. The second,
        // shadowEdgeColour, is the same edge colour that shadowConfig just received.
        this.layoutConfig = new LayoutConfig(context, first, second, third, fourth, fifth);
        first = navData.dropShadowColour();
        second = navData.dropShadowEdgeColour();
        third = navData.shadowColour();
        // The third colour is the plain shadow colour, so shadowStyle shares it with
        // shadowConfig's first argument.
        this.shadowStyle = new ShadowStyle(context, first, second, third);
        first = navData.itemColour();
        second = navData.itemBackgroundColour();
        third = navData.itemBorderColour();
        this.spacing = new SpacingSpec(context, first, second, third);
        first = navData.selectorFillColour();
        second = navData.selectorEdgeColour();
        third = navData.iconColour();
        this.dotSelector = new DotSelectorRenderer(context, first, second, third, 1);
        first = navData.labelTextColour();
        this.itemLabels = new ItemLabelRenderer(context, first);
        first = navData.itemBackgroundColour();
        second = navData.cellFillColour();
        third = navData.cellEdgeColour();
        fourth = navData.iconColour();
        fifth = navData.labelTextColour();
        // formatter (TextCell) and textCells (TextCell2) get the same first four colours: item
        // background, cell fill, cell edge and icon. They differ only in the fifth, label text
        // here and plain text for textCells.
        this.formatter = new TextCell(context, first, second, third, fourth, fifth);
        first = navData.itemBackgroundColour();
        second = navData.cellFillColour();
        third = navData.iconColour();
        fourth = navData.labelTextColour();
        fifth = navData.cellAccentColour();
        this.barSeries = new BarSeries(context, first, second, third, fourth, fifth);
        first = navData.itemColour();
        second = navData.iconColour();
        this.iconCell = new IconCell(context, first, second, 3);
        first = navData.cellFillColour();
        second = navData.cellEdgeColour();
        third = navData.iconColour();
        fourth = navData.textColour();
        this.secondToggle = new ToggleItem(context, first, second, third, fourth);
        first = navData.itemBackgroundColour();
        second = navData.iconColour();
        this.dotCell = new IconCell(context, first, second, 0);
        first = navData.itemColour();
        second = navData.itemBackgroundColour();
        third = navData.iconColour();
        fourth = navData.labelTextColour();
        this.fontItem = new LabelledFontItem(context, first, second, third, fourth);
        first = navData.itemColour();
        second = navData.itemBackgroundColour();
        third = navData.iconColour();
        fourth = navData.textColour();
        // headingTracker and toggleSwitch are the same ToggleSwitch class, with variants 0 and 1 and
        // different colour sets.
        this.toggleSwitch = new ToggleSwitch(context, first, second, third, fourth, 1);
        first = navData.itemColour();
        second = navData.iconColour();
        third = navData.textColour();
        // CheckItem draws its title in one colour, the text colour of this block.
        new CheckItem(context, third);
        first = navData.itemColour();
        second = navData.iconColour();
        this.labelCell = new IconCell(context, first, second, 2);
        first = navData.cellFillColour();
        second = navData.cellEdgeColour();
        third = navData.iconColour();
        fourth = navData.textColour();
        this.labels = new LabelItemRenderer(context, first, second, third, fourth);
        first = navData.itemBackgroundColour();
        second = navData.cellFillColour();
        third = navData.cellEdgeColour();
        fourth = navData.iconColour();
        fifth = navData.textColour();
        sixth = navData.labelTextColour();
        seventh = navData.cellAccentColour();
        // ToggleItem has two overloads: secondToggle passes four colours (the icon rows of the
        // widget picker) and toggles passes seven (the on/off pill of the settings rows).
        this.toggles = new ToggleItem(context, first, second, third, fourth, fifth, sixth, seventh);
        first = navData.itemBackgroundColour();
        second = navData.cellFillColour();
        third = navData.cellEdgeColour();
        fourth = navData.iconColour();
        fifth = navData.textColour();
        navData.labelTextColour();
        navData.cellAccentColour();
        this.textCells = new TextCell2(context, first, second, third, fourth, fifth);
        first = navData.cellFillColour();
        second = navData.iconColour();
        this.statusCell = new IconCell(context, first, second, 1);
        first = navData.cellFillColour();
        second = navData.cellEdgeColour();
        third = navData.iconColour();
        this.fontSample = new FontSampleItem(context, first, second, third);
        first = navData.backgroundColour();
        second = navData.backgroundColour();
        // blankLeft gets the background colour in both slots. blankRight swaps the first for the
        // highlight colour, so the two differ in that one colour only.
        this.blankLeft = new BlankSource(context, first, second);
        first = navData.highlightColour();
        second = navData.backgroundColour();
        this.blankRight = new BlankSource(context, first, second);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        int[] colours = navData.accentColours();
        // ScaleDial, DateFormatCell, CompassDial and CircleSpec take their colours first, then the
        // variant number (CircleSpec has none), then the LayoutContext, with the colour array
        // last. The other constructors here put the context first, so arguments cannot be copied
        // between the two groups as they stand.
        this.scaleDial = new ScaleDial(first, second, third, fourth, fifth, 0, context, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        // The accent array is fetched again before each component rather than kept from the
        // previous block, so every constructor gets whatever accentColours() returns at that
        // point.
        colours = navData.accentColours();
        // The five DateFormatCell fields use variants 1, 3, 2, 4 and 0 in construction order
        // (dateCell, timeCell, panelCell, positionCell, orientationCell).
        this.dateCell = new DateFormatCell(first, second, third, fourth, fifth, 1, context, colours);
        first = navData.primaryColour();
        second = navData.secondaryColour();
        third = navData.textColour();
        fourth = navData.outlineColour();
        colours = navData.accentColours();
        // SwatchCell has two overloads. swatchCell passes primary, secondary, text and outline;
        // swatchCell2 adds the tertiary colour as its second of five.
        this.swatchCell = new SwatchCell(context, first, second, third, fourth, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        colours = navData.accentColours();
        this.timeCell = new DateFormatCell(first, second, third, fourth, fifth, 3, context, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        colours = navData.accentColours();
        this.scaleDial2 = new ScaleDial(first, second, third, fourth, fifth, 1, context, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        colours = navData.accentColours();
        this.panelCell = new DateFormatCell(first, second, third, fourth, fifth, 2, context, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        colours = navData.accentColours();
        this.positionCell = new DateFormatCell(first, second, third, fourth, fifth, 4, context, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        colours = navData.accentColours();
        this.swatchCell2 = new SwatchCell(context, first, second, third, fourth, fifth, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.textColour();
        fifth = navData.outlineColour();
        colours = navData.accentColours();
        this.orientationCell = new DateFormatCell(first, second, third, fourth, fifth, 0, context, colours);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.textColour();
        fifth = navData.dialNeedleColour();
        colours = navData.accentColours();
        // insetHolder receives the same dial face, rim, tick, text and needle colours and accent
        // array as the CompassDial fields.
        this.insetHolder = new InsetRectHolder(context, first, second, third, fourth, fifth, colours);
        first = navData.moonLightColour();
        second = navData.moonDarkColour();
        third = navData.textColour();
        fourth = navData.outlineColour();
        fifth = navData.backgroundColour();
        this.moonSource = new MoonPhaseSource(context, first, second, third, fourth, fifth);
        first = navData.tileColour();
        second = navData.tileBorderColour();
        third = navData.tileTextColour();
        fourth = navData.dialMarkColour();
        fifth = navData.dialMinorMarkColour();
        sixth = navData.outlineColour();
        seventh = navData.textColour();
        int[] tileColours = navData.tileColours();
        boolean shaded = navData.isShaded();
        // LabelStyle takes seven colours, then the tile colour array and the shaded flag.
        // isShaded() is read again for each component that takes the flag, rather than once for
        // all.
        this.labelStyle = new LabelStyle(context, first, second, third, fourth, fifth, sixth, seventh, tileColours, shaded);
        first = navData.tileColour();
        second = navData.secondaryColour();
        third = navData.outlineColour();
        fourth = navData.textColour();
        tileColours = navData.tileColours();
        this.scaleBarStyle = new ScaleBarStyle(context, first, second, third, fourth, tileColours);
        first = navData.dialFaceColour();
        second = navData.circleColour();
        third = navData.circleFillColour();
        fourth = navData.circleEdgeColour();
        fifth = navData.textColour();
        sixth = navData.outlineColour();
        colours = navData.accentColours();
        // CircleSpec takes six colours: dial face, circle, circle fill, circle edge, text and
        // outline. The context and accent array follow.
        this.circleSpec = new CircleSpec(first, second, third, fourth, fifth, sixth, context, colours);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.tileBorderColour();
        fourth = navData.handColour();
        fifth = navData.secondHandColour();
        sixth = navData.faceRingColour();
        seventh = navData.dialCentreColour();
        // eighth to eleventh are new locals needed only for DialItem's eleven colours; eighth is
        // reused later as trailBoard's last colour.
        int eighth = navData.dialHubColour();
        int ninth = navData.dialPinColour();
        int tenth = navData.textColour();
        int eleventh = navData.outlineColour();
        this.dialItem = new DialItem(context, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh);
        first = navData.primaryColour();
        second = navData.secondaryColour();
        third = navData.handColour();
        fourth = navData.secondHandColour();
        fifth = navData.faceRingColour();
        sixth = navData.textColour();
        seventh = navData.outlineColour();
        this.clockDot = new ClockDot(context, first, second, third, fourth, fifth, sixth, seventh);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.outlineColour();
        colours = navData.dotColours();
        shaded = navData.isShaded();
        // colorDot and coloredLabel are built from identical inputs. They take the dotColours()
        // array, where most dials here take accentColours().
        this.colorDot = new ColorDotItem(context, first, second, third, fourth, colours, shaded);
        first = navData.primaryColour();
        second = navData.tertiaryColour();
        third = navData.secondaryColour();
        fourth = navData.outlineColour();
        colours = navData.dotColours();
        shaded = navData.isShaded();
        this.coloredLabel = new ColoredLabelDot(context, first, second, third, fourth, colours, shaded);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.textColour();
        fifth = navData.dialNeedleColour();
        colours = navData.accentColours();
        this.compassDial = new CompassDial(first, second, third, fourth, fifth, 0, context, colours);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.dialMarkColour();
        fifth = navData.dialMinorMarkColour();
        sixth = navData.highlightColour();
        seventh = navData.dialNeedleColour();
        colours = navData.accentColours();
        shaded = navData.isShaded();
        // FontCompassDial, fontCell, boldBarStyle, thickBar and seriesScale share one argument
        // shape: seven dial colours, the accent array and the shaded flag. FontCompassDial alone
        // gets the highlight colour sixth; the others get the text colour.
        this.fontCompassDial = new FontCompassDial(context, first, second, third, fourth, fifth, sixth, seventh, colours, shaded);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.textColour();
        fifth = navData.dialNeedleColour();
        colours = navData.accentColours();
        this.compassDial2 = new CompassDial(first, second, third, fourth, fifth, 1, context, colours);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.dialMarkColour();
        fifth = navData.dialMinorMarkColour();
        sixth = navData.textColour();
        seventh = navData.dialNeedleColour();
        colours = navData.accentColours();
        shaded = navData.isShaded();
        this.fontCell = new FontCell(context, first, second, third, fourth, fifth, sixth, seventh, colours, shaded);
        first = navData.primaryColour();
        second = navData.secondaryColour();
        third = navData.textColour();
        fourth = navData.outlineColour();
        colours = navData.accentColours();
        // gaugeDial has the same inputs as swatchCell and indicatorCell: primary, secondary, text
        // and outline colours plus the accent array.
        this.gaugeDial = new GaugeDial(context, first, second, third, fourth, colours);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.textColour();
        fifth = navData.dialNeedleColour();
        colours = navData.accentColours();
        this.compassDial3 = new CompassDial(first, second, third, fourth, fifth, 2, context, colours);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.dialMarkColour();
        fifth = navData.dialMinorMarkColour();
        sixth = navData.textColour();
        seventh = navData.dialNeedleColour();
        colours = navData.accentColours();
        shaded = navData.isShaded();
        this.boldBarStyle = new BoldBarStyle(
                context,
                first,
                second,
                third,
                fourth,
                fifth,
                sixth,
                seventh,
                colours,
                shaded);
        first = navData.tileColour();
        second = navData.tileBorderColour();
        third = navData.tileTextColour();
        fourth = navData.outlineColour();
        fifth = navData.textColour();
        tileColours = navData.tileColours();
        // labelledTile and stackedBar get the same five tile, border, tile text, outline and text
        // colours and the tile colour array. stackedBar also takes the shaded flag.
        this.labelledTile = new LabelledTile(context, first, second, third, fourth, fifth, tileColours);
        first = navData.tileColour();
        second = navData.tileBorderColour();
        third = navData.tileTextColour();
        fourth = navData.outlineColour();
        fifth = navData.textColour();
        tileColours = navData.tileColours();
        shaded = navData.isShaded();
        this.stackedBar = new StackedBarRenderer(context, first, second, third, fourth, fifth, tileColours, shaded);
        first = navData.tileColour();
        second = navData.tileBorderColour();
        third = navData.outlineColour();
        tileColours = navData.tileColours();
        navData.isShaded();
        // blankCell takes only the tile, tile border and outline colours with the tile colour
        // array.
        this.blankCell = new BlankCell(context, first, second, third, tileColours);
        first = navData.trailColour();
        second = navData.trailStartColour();
        third = navData.trailEndColour();
        fourth = navData.textColour();
        fifth = navData.trailPointColour();
        sixth = navData.trailLabelColour();
        seventh = navData.trailGridColour();
        eighth = navData.trailBackgroundColour();
        // The selected accent colour goes in fourth position, between the trail end colour and the
        // text colour. eighth still holds the trail background colour assigned just above.
        this.trailBoard = new TrailLayout(context, first, second, third, accentColour, fourth, fifth, sixth, seventh, eighth);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.dialMarkColour();
        fifth = navData.dialMinorMarkColour();
        sixth = navData.textColour();
        seventh = navData.dialNeedleColour();
        colours = navData.accentColours();
        shaded = navData.isShaded();
        this.thickBar = new ThickBarStyle(context, first, second, third, fourth, fifth, sixth, seventh, colours, shaded);
        first = navData.primaryColour();
        second = navData.secondaryColour();
        third = navData.textColour();
        fourth = navData.outlineColour();
        colours = navData.accentColours();
        this.indicatorCell = new IndicatorCell(context, first, second, third, fourth, colours);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.dialMarkColour();
        fifth = navData.dialMinorMarkColour();
        sixth = navData.textColour();
        seventh = navData.dialNeedleColour();
        colours = navData.accentColours();
        shaded = navData.isShaded();
        this.seriesScale = new SeriesScaleSpec(context, first, second, third, fourth, fifth, sixth, seventh, colours, shaded);
        first = navData.dialFaceColour();
        second = navData.dialRimColour();
        third = navData.dialTickColour();
        fourth = navData.textColour();
        fifth = navData.dialNeedleColour();
        colours = navData.accentColours();
        this.scaleDial3 = new ScaleDial(first, second, third, fourth, fifth, 2, context, colours);
        first = navData.primaryColour();
        second = navData.dialMinorMarkColour();
        third = navData.secondaryColour();
        fourth = navData.outlineColour();
        shaded = navData.isShaded();
        // The second colour here is the dial minor mark colour, unlike the other primary-based
        // components, which take tertiary or secondary there.
        this.scaledItem = new ScaledItem(context, first, second, third, fourth, shaded);
        first = navData.primaryColour();
        // Built last, from the primary colour alone.
        this.calibration = new CalibrationMetrics(context, first);
    }
}
