/*
 * Builds one on-screen component from a layout element's configuration Bundle. The Bundle's "name"
 * string selects one of a fixed set of component classes. The matching case copies the relevant
 * user settings from AppSettings into that same Bundle, then builds the component from a shared
 * drawing resource in ComponentRegistry plus the Bundle. Cases that follow the device heading also
 * record the current display rotation, read through the LayoutContext's activity, and the SNR
 * graph cases add the platform's scaled touch slop. The three collaborators are set at
 * construction and only read afterwards, and a name with no matching case yields null rather than
 * an exception.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewConfiguration;

import com.cytera.gpstest.MainActivity;

import app.chart.BaseComponent;
import app.chart.ComponentFactory;
import app.compass.AccentDialIndicator;
import app.compass.AccuracyElement;
import app.compass.AltitudeDial;
import app.compass.AltitudeElement;
import app.compass.AltitudeUnitsElement;
import app.compass.ClockElement;
import app.compass.CompassDial;
import app.compass.CompassDial2;
import app.compass.CompassElement;
import app.compass.CompassWidget;
import app.compass.DateCell;
import app.compass.DistanceToGoPanel;
import app.compass.GnssStatusOverlay;
import app.compass.HeadingCell;
import app.compass.HeadingPanel;
import app.compass.HeadingPanel2;
import app.compass.HeadingWidget;
import app.compass.LabelOverlay;
import app.compass.MoonView;
import app.compass.OrientationIndicator;
import app.compass.OrientationWidget;
import app.compass.PositionWidget;
import app.compass.RotatingIconWidget;
import app.compass.RoundRectIndicator;
import app.compass.SatelliteSkyPlot;
import app.compass.SignalBarsWidget;
import app.compass.SkyDialView;
import app.compass.SnrGraph;
import app.compass.SpeedGauge;
import app.compass.SpeedPanel;
import app.compass.SpeedWidget;
import app.compass.SunArcDial;
import app.compass.SunMapView;
import app.compass.SunTimeFace;
import app.compass.TimerElement;
import app.config.LayoutContext;
import app.util.GeometryUtil;

/**
 * Implements ComponentFactory so that whatever lays out the screen can ask it for one component
 * per element Bundle. Beyond the three references below, it keeps no state of its own between
 * calls.
 */
public class BundleWidgetFactory implements ComponentFactory {

    /**
     * Used only to read the display rotation. That rotation comes from this object's activity, not
     * from the Context passed to create, so the two can differ if a caller passes some other
     * Context.
     */
    public final LayoutContext displayInfo;
    /**
     * Read on every create call rather than cached, so components built after a settings change
     * pick up the new values without the factory being rebuilt.
     */
    public final AppSettings preferences;
    /**
     * Holds the prebuilt style and cell objects the components draw with. Several cases share one
     * entry; panelCell, for example, feeds the speed, distance-to-go, accuracy, altitude and
     * heading panels, so changing it affects all of them.
     */
    public final ComponentRegistry dataSources;

    /**
     * Stores the references as given and validates nothing. A null argument only fails, as a
     * NullPointerException, when create first dereferences it; a null displayInfo fails only for
     * the rotation-dependent cases.
     */
    public BundleWidgetFactory(LayoutContext displayInfo,
                               ComponentRegistry dataSources,
                               AppSettings preferences) {
        this.dataSources = dataSources;
        this.displayInfo = displayInfo;
        this.preferences = preferences;
    }

    /**
     * Mutates elementConfig in place before handing it to the component, so the caller's Bundle
     * ends up carrying the injected settings. putString, putInt and putBoolean replace any value
     * already under the same key, so the current preference wins except where a case checks first.
     * The Context must be an Activity, and for cases that cast to MainActivity it must be that
     * class; otherwise the cast throws ClassCastException. Returns null when the name is missing
     * or not recognised.
     */
    @Override
    public BaseComponent create(Context activity, Bundle elementConfig) {
        // Stays null unless a case assigns it; there is no default branch.
        BaseComponent widget = null;
        // Only looked up by the widgets that follow the display rotation.
        int rotation;

        // The "" default matters because a switch on a null String throws NullPointerException.
        // With it, a Bundle lacking "name" simply matches no case, and create returns null.
        switch (elementConfig.getString("name", "")) {
            case "com.cytera.widget.satellites.panel":
                // Rotation is sampled once, when create runs, and stored in the Bundle as an int.
                // The component receives that snapshot; nothing in this method refreshes it after
                // the device turns. Because rotation is a single local shared by all cases, Java's
                // definite-assignment rule forces each case that writes it to assign it first.
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                // The trio of angle units, north reference and heading device appears in every
                // heading-dependent case below, always together with display.rotation.
                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("display.rotation", rotation);

                // Unlike the simple satellites panel, this one also gets the Activity and the
                // heading and rotation settings. hiddenSatelliteIds() is called at creation time,
                // so the value passed reflects the settings at that moment.
                widget = new SkyDialView(
                        dataSources.labelStyle,
                        (MainActivity) activity,
                        elementConfig,
                        preferences.hiddenSatelliteIds());
                break;

            case "com.cytera.widget.sun.clock":
                // The only case that respects a value already present: the preference accent index
                // is just a fallback. For example, a Bundle holding accent.colour.index 3 keeps 3
                // even when the preference is 5. Because the Bundle is mutated, once the fallback
                // is written it also wins on later calls that reuse the same Bundle.
                int colorIndex = preferences.accentColourIndex;
                if (!elementConfig.containsKey("accent.colour.index")) {
                    elementConfig.putInt("accent.colour.index", colorIndex);
                }

                // Gets no Activity, so everything it uses has to come from circleSpec and the
                // Bundle.
                widget = new SunArcDial(dataSources.circleSpec, elementConfig);
                break;

            case "com.cytera.widget.speed.panel":
                // All five settings are written unconditionally. Unlike the sun clock case, an
                // accent index already in the Bundle is replaced here by the preference value.
                elementConfig.putString("speed.units", preferences.speedUnits);
                elementConfig.putInt("decimal.places", preferences.decimalPlaces);
                elementConfig.putBoolean("small.decimals", preferences.decimalsSmall);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                // SpeedPanel is built again by the simple speed case, with swatchCell instead of
                // panelCell and without the two decimal keys.
                widget = new SpeedPanel(
                        dataSources.panelCell,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.speed.dial":
                // Writes the same five keys as the speed panel; only the component class and the
                // scaleDial resource differ.
                elementConfig.putString("speed.units", preferences.speedUnits);
                elementConfig.putInt("decimal.places", preferences.decimalPlaces);
                elementConfig.putBoolean("small.decimals", preferences.decimalsSmall);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new SpeedWidget(
                        dataSources.scaleDial,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.sunrise.panel":
                elementConfig.putString("time.format", preferences.timeFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                // The trailing int is the only difference between the sunrise and sunset cases:
                // this one passes 0 and sunset passes 1. Both use the same timeCell resource and
                // the same three keys.
                widget = new SunTimeFace(
                        dataSources.timeCell,
                        (MainActivity) activity,
                        elementConfig,
                        0);
                break;

            case "com.cytera.widget.sunset.panel":
                elementConfig.putString("time.format", preferences.timeFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new SunTimeFace(
                        dataSources.timeCell,
                        (MainActivity) activity,
                        elementConfig,
                        1);
                break;

            // The simple and full direction indicators write identical keys. They differ in
            // component class and resource, and only the full one also receives the Activity.
            case "com.cytera.widget.direction.indicator.panel.simple":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                widget = new RotatingIconWidget(
                        dataSources.indicatorCell,
                        elementConfig);
                break;

            case "com.cytera.widget.direction.indicator.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                widget = new HeadingPanel(
                        dataSources.thickBar,
                        (MainActivity) activity,
                        elementConfig);
                break;

            // Writes the same keys as the direction indicator panel, but builds HeadingPanel2 on
            // the seriesScale resource.
            case "com.cytera.widget.direction.radar.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                widget = new HeadingPanel2(
                        dataSources.seriesScale,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.distance.to.go.panel":
                // Distance units take the place of the speed keys; the accent and font handling
                // matches the speed panel.
                elementConfig.putString("distance.units", preferences.distanceUnits);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new DistanceToGoPanel(
                        dataSources.panelCell,
                        (Activity) activity,
                        elementConfig);
                break;

            // Receives neither the Activity nor any injected setting apart from the hidden
            // satellite IDs, so its Bundle arrives exactly as the caller supplied it.
            case "com.cytera.widget.satellites.panel.simple":
                widget = new SatelliteSkyPlot(
                        dataSources.scaleBarStyle,
                        elementConfig,
                        preferences.hiddenSatelliteIds());
                break;

            // Both world map variants build SunMapView with no injected settings. The only
            // difference is the resource: dialItem here, clockDot for the simple one.
            case "com.cytera.widget.world.map.panel":
                widget = new SunMapView(
                        dataSources.dialItem,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.world.map.panel.simple":
                widget = new SunMapView(
                        dataSources.clockDot,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.snr.graph.panel":
                // getScaledTouchSlop returns a pixel distance already scaled for screen density; a
                // slop of 8 dp, for example, arrives as 16 px on a 2x screen. It is read from the
                // Context passed to create, not from displayInfo.
                elementConfig.putInt("touch.slop",
                        ViewConfiguration.get(activity).getScaledTouchSlop());

                widget = new SnrGraph(
                        dataSources.stackedBar,
                        (MainActivity) activity,
                        elementConfig,
                        preferences.hiddenSatelliteIds());
                break;

            case "com.cytera.widget.snr.graph.panel.simple":
                elementConfig.putInt("touch.slop",
                        ViewConfiguration.get(activity).getScaledTouchSlop());

                // Identical to the full SNR graph case, including the touch slop and hidden IDs,
                // except for the blankCell resource.
                widget = new SnrGraph(
                        dataSources.blankCell,
                        (MainActivity) activity,
                        elementConfig,
                        preferences.hiddenSatelliteIds());
                break;

            case "com.cytera.widget.gnss.status.panel":
                // The two GNSS status variants differ only in resource: colorDot here,
                // coloredLabel for the simple one. Neither gets any injected setting.
                widget = new GnssStatusOverlay(
                        dataSources.colorDot,
                        (MainActivity) activity,
                        elementConfig) ;
                break;

            case "com.cytera.widget.gnss.status.panel.simple":
                widget = new GnssStatusOverlay(
                        dataSources.coloredLabel,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.snr.legend.panel":
                // Passes the Bundle unchanged; no accent or font is injected for the legend.
                widget = new SignalBarsWidget(
                        dataSources.labelledTile,
                        elementConfig);
                break;

            case "com.cytera.widget.blank.panel":
                // The only case that ignores elementConfig entirely. RoundRectIndicator is built
                // from blankLeft alone, so no key in the Bundle, not even the name, reaches it.
                widget = new RoundRectIndicator(dataSources.blankLeft);
                break;

            case "com.cytera.widget.speedometer":
                // Writes speed.multiplier, which no other case sets. It leaves out display.font
                // and the two decimal settings that the speed panel and speed dial receive.
                elementConfig.putString("speed.units", preferences.speedUnits);
                elementConfig.putInt("speed.multiplier", preferences.speedMultiplier);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);

                widget = new SpeedGauge(
                        dataSources.scaleDial3,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.speed.panel.simple":
                // Uses swatchCell and writes only units, accent and font. Decimal places and small
                // decimals from preferences are therefore not written for this variant, and
                // whatever the Bundle already holds under those keys stays.
                elementConfig.putString("speed.units", preferences.speedUnits);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new SpeedPanel(
                        dataSources.swatchCell,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.accuracy.panel":
                // accuracy.units is a setting of its own, separate from the distance and altitude
                // units.
                elementConfig.putString("accuracy.units", preferences.accuracyUnits);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new AccuracyElement(
                        dataSources.panelCell,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.altitude.panel":
                // All three altitude cases write use.geoid and altitude.units. The panel and dial
                // also write display.font; the altimeter does not.
                elementConfig.putBoolean("use.geoid", preferences.geoidApplied);
                elementConfig.putString("altitude.units", preferences.altitudeUnits);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new AltitudeElement(
                        dataSources.panelCell,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.altitude.dial":
                elementConfig.putBoolean("use.geoid", preferences.geoidApplied);
                elementConfig.putString("altitude.units", preferences.altitudeUnits);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                // Shares the scaleDial resource with the speed dial and heading dial, but builds
                // AltitudeUnitsElement.
                widget = new AltitudeUnitsElement(
                        dataSources.scaleDial,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.altimeter":
                elementConfig.putBoolean("use.geoid", preferences.geoidApplied);
                elementConfig.putString("altitude.units", preferences.altitudeUnits);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);

                // Built on insetHolder, a different resource from the altitude dial's scaleDial.
                widget = new AltitudeDial(
                        dataSources.insetHolder,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.digital.compass":
                // Digital compass, heading panel, heading dial, digital compass panel and both
                // orientation cases write display.font along with the heading keys. The analog,
                // classic and direction cases omit it.
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);
                elementConfig.putInt("display.rotation", rotation);

                widget = new CompassDial(
                        dataSources.compassDial,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.heading.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);
                elementConfig.putInt("display.rotation", rotation);

                // HeadingCell is reused by the orientation panel, with orientationCell and an
                // extra trailing 0.
                widget = new HeadingCell(
                        dataSources.panelCell,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.heading.dial":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);
                elementConfig.putInt("display.rotation", rotation);

                // Three-argument CompassElement. The orientation dial reaches the same class
                // through a four-argument constructor with scaleDial2 and 0.
                widget = new CompassElement(
                        dataSources.scaleDial,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.analog.compass":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                // Built on compassDial3; the digital compass uses compassDial and the classic
                // compass compassDial2.
                widget = new CompassDial2(
                        dataSources.compassDial3,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.digital.compass.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);
                elementConfig.putInt("display.rotation", rotation);

                // Casts to MainActivity, where the digital compass above needs only an Activity.
                widget = new HeadingWidget(
                        dataSources.boldBarStyle,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.classic.compass":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                // Like AccentDialIndicator, CompassWidget gets no Activity, only compassDial2 and
                // the Bundle.
                widget = new CompassWidget(
                        dataSources.compassDial2,
                        elementConfig);
                break;

            case "com.cytera.widget.analog.compass.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                // Analog and classic compass panels write the same keys and differ in class and
                // resource: fontCompassDial here, fontCell for the classic one.
                widget = new OrientationIndicator(
                        dataSources.fontCompassDial,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.classic.compass.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                widget = new OrientationWidget(
                        dataSources.fontCell,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.classic.compass.panel.simple":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putInt("display.rotation", rotation);

                // The simple classic panel drops the Activity argument and uses gaugeDial.
                widget = new AccentDialIndicator(
                        dataSources.gaugeDial,
                        elementConfig);
                break;

            case "com.cytera.widget.orientation.dial":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);
                elementConfig.putInt("display.rotation", rotation);

                // The trailing 0 selects this four-argument CompassElement constructor instead of
                // the heading dial's three-argument one.
                widget = new CompassElement(
                        dataSources.scaleDial2,
                        (Activity) activity,
                        elementConfig,
                        0);
                break;

            case "com.cytera.widget.orientation.panel":
                rotation = GeometryUtil.getDisplayRotation(displayInfo.activity);

                elementConfig.putString("angle.units", preferences.angleUnits);
                elementConfig.putString("north.reference", preferences.northReference);
                elementConfig.putString("heading.device", preferences.headingDevice);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);
                elementConfig.putInt("display.rotation", rotation);

                widget = new HeadingCell(
                        dataSources.orientationCell,
                        (Activity) activity,
                        elementConfig,
                        0);
                break;

            case "com.cytera.widget.position.panel":
                // The datum is stored by its code, not by the object, because a Bundle here
                // carries only strings, ints and booleans.
                elementConfig.putString("datum", preferences.datum.code);
                // Together with the datum code, these position keys are written by no other case;
                // precision is an int and the single-line and spacing flags are booleans.
                elementConfig.putString("position.format", preferences.positionFormat);
                elementConfig.putInt("position.precision", preferences.positionPrecision);
                elementConfig.putBoolean("position.single.line", preferences.positionSingleLine);
                elementConfig.putBoolean("position.spacing", preferences.positionHasSpacing);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new PositionWidget(
                        dataSources.positionCell,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.time.since.start.panel":
                // timer.format is a separate setting from the time.format used by the clock and
                // sunrise cases.
                elementConfig.putString("timer.format", preferences.timerFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new TimerElement(
                        dataSources.timeCell,
                        (Activity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.local.date.panel":
                elementConfig.putString("date.format", preferences.dateFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                // Local and UTC date differ only in the final argument, 0 here and 1 for UTC. Both
                // share dateCell and the same three keys.
                widget = new DateCell(
                        dataSources.dateCell,
                        (Activity) activity,
                        elementConfig,
                        0);
                break;

            case "com.cytera.widget.utc.date.panel":
                elementConfig.putString("date.format", preferences.dateFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new DateCell(
                        dataSources.dateCell,
                        (Activity) activity,
                        elementConfig,
                        1);
                break;

            case "com.cytera.widget.local.time.panel":
                elementConfig.putString("time.format", preferences.timeFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                // There are three clock cases. Local and UTC share timeCell and differ by 0 versus
                // 1; the simple local variant keeps 0 but uses swatchCell2.
                widget = new ClockElement(
                        dataSources.timeCell,
                        (Activity) activity,
                        elementConfig,
                        0);
                break;

            case "com.cytera.widget.local.time.panel.simple":
                elementConfig.putString("time.format", preferences.timeFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new ClockElement(
                        dataSources.swatchCell2,
                        (Activity) activity,
                        elementConfig,
                        0);
                break;

            case "com.cytera.widget.utc.time.panel":
                elementConfig.putString("time.format", preferences.timeFormat);
                elementConfig.putInt("accent.colour.index", preferences.accentColourIndex);
                elementConfig.putString("display.font", preferences.displayFont);

                widget = new ClockElement(
                        dataSources.timeCell,
                        (Activity) activity,
                        elementConfig,
                        1);
                break;

            case "com.cytera.widget.moon.phase":
                // MoonView receives the Activity but no injected settings.
                widget = new MoonView(
                        dataSources.moonSource,
                        (MainActivity) activity,
                        elementConfig);
                break;

            case "com.cytera.widget.target.name.panel":
                // The last case; any name not listed above leaves widget null.
                widget = new LabelOverlay(dataSources.scaledItem, elementConfig);
                break;
        }

        // Callers must handle null here, because an unknown or missing name is not reported in any
        // other way.
        return widget;
    }
}
