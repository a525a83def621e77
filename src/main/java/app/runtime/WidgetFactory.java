/*
 * Builds on-screen widget components by name for a ComponentFactory host. The constructor reads
 * colours from the registry's host device, builds one dial model per dial style and then zeroes
 * each model's radius, inset or spacing. Each create call reads the bundle's "name" entry, writes
 * the current settings into that same bundle (plus the display rotation for rotating widgets), and
 * passes the bundle with a model to the matching widget constructor. Models are shared: one
 * ScaleDial serves the heading, speed and altitude dials, and the registry's panel, time and date
 * cells each serve several panels. State set on a model is therefore seen by every widget built on
 * it.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.ComponentFactory;
import app.chart.IconButton;
import app.chart.cell.CompassDial;
import app.chart.cell.DateFormatCell;
import app.chart.cell.DotSelectorRenderer;
import app.chart.cell.ScaleSpec;
import app.chart.cell.InsetRectHolder;
import app.chart.cell.ScaleDial;
import app.compass.AltitudeDial;
import app.compass.AltitudeElement;
import app.compass.AltitudeUnitsElement;
import app.compass.CompassDial2;
import app.compass.ClockElement;
import app.compass.CompassElement;
import app.compass.CompassWidget;
import app.compass.DateCell;
import app.compass.CompassWidget2;
import app.compass.DistanceToGoPanel;
import app.compass.HeadingCell;
import app.compass.PositionWidget;
import app.compass.RotatingIconWidget;
import app.compass.SpeedGauge;
import app.compass.SpeedPanel;
import app.compass.SpeedWidget;
import app.compass.TimerElement;
import app.config.LayoutContext;
import app.units.NavData;
import app.util.GeometryUtil;

/**
 * Keeps no per-widget state. Create returns a new widget on each call but hands it one of the nine
 * model fields or a registry cell, so two widgets of the same kind share one model instance.
 */
public final class WidgetFactory implements ComponentFactory {
    /**
     * The three constructor inputs are final. Settings are copied from prefs into the bundle only
     * when create runs, so a widget gets the values current at its own creation.
     */
    public final LayoutContext displayInfo;
    public final ComponentRegistry appState;
    public final AppSettings prefs;

    /**
     * Model fields are public and not final. Create reads a field on every call, so a model
     * assigned here later is used only by widgets built after the assignment.
     */
    public InsetRectHolder altimeterModel;
    public CompassDial analogCompass;
    public CompassDial classicCompass;
    public CompassDial directionIndicator;
    public CompassDial digitalCompass;
    /**
     * Shared by three cases: heading.dial, speed.dial and altitude.dial all pass this one
     * instance.
     */
    public ScaleDial speedPanelModel;
    public ScaleDial speedometerModel;
    public ScaleDial orientationDial;
    /**
     * The only ScaleSpec model; it has no dial type and is zeroed through its lineWidth and
     * spacing fields rather than a radius or reset call.
     */
    public ScaleSpec directionRadar;

    public WidgetFactory(LayoutContext layoutContext, ComponentRegistry registry,
                         AppSettings settings) {
        appState = registry;
        displayInfo = layoutContext;
        prefs = settings;

        // Every model draws its colours from this device. Each getter is called again for each
        // model, so each model gets the values current at that call.
        NavData device = registry.hostDevice;

        // Argument order differs by type: InsetRectHolder and ScaleSpec take layoutContext first,
        // while CompassDial and ScaleDial take it after dialType.
        altimeterModel = new InsetRectHolder(
                layoutContext,
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                device.accentColours());

        // One local is reused for every dial. Each constructor gets the value assigned just before
        // it: CompassDials get 0, 1 and 2, ScaleDials get 0, 1 and 2, and directionIndicator gets
        // 3. Moving a block without its assignment would hand it another type.
        int dialType = 0;
        this.analogCompass = new CompassDial(
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                dialType,
                layoutContext,
                device.accentColours());

        dialType = 1;
        this.classicCompass = new CompassDial(
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                dialType,
                layoutContext,
                device.accentColours());

        dialType = 2;
        this.digitalCompass = new CompassDial(
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                dialType,
                layoutContext,
                device.accentColours());

        dialType = 0;
        // speedPanelModel and orientationDial are built from the primary colour set. All other
        // models, including speedometerModel, use the dial colour set.
        this.speedPanelModel = new ScaleDial(
                device.primaryColour(),
                device.tertiaryColour(),
                device.secondaryColour(),
                device.textColour(),
                device.outlineColour(),
                dialType,
                layoutContext,
                device.accentColours());

        dialType = 1;
        this.orientationDial = new ScaleDial(
                device.primaryColour(),
                device.tertiaryColour(),
                device.secondaryColour(),
                device.textColour(),
                device.outlineColour(),
                dialType,
                layoutContext,
                device.accentColours());

        // Unlike the two ScaleDials above, speedometerModel takes dial type 2 and the dial colour
        // set.
        dialType = 2;
        this.speedometerModel = new ScaleDial(
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                dialType,
                layoutContext,
                device.accentColours());

        // dialType is set to 3 after the ScaleDials used 0 to 2, so this CompassDial is the only
        // one built with that value.
        dialType = 3;
        this.directionIndicator = new CompassDial(
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                dialType,
                layoutContext,
                device.accentColours());

        // Built without a dial type; the colour arguments follow layoutContext, as for
        // altimeterModel.
        this.directionRadar = new ScaleSpec(
                layoutContext,
                device.dialFaceColour(),
                device.dialRimColour(),
                device.dialTickColour(),
                device.textColour(),
                device.dialNeedleColour(),
                device.accentColours());

        // Zeroing runs only after all nine models exist. Each type is cleared its own way:
        // altimeterModel through its inset field, CompassDials through setRadius, ScaleDials
        // through reset, and the ScaleSpec through two fields.
        this.altimeterModel.inset = 0.0F;
        this.analogCompass.setRadius(0.0F);
        this.classicCompass.setRadius(0.0F);
        this.digitalCompass.setRadius(0.0F);
        this.speedPanelModel.reset();
        this.orientationDial.reset();
        this.speedometerModel.reset();
        this.directionIndicator.setRadius(0.0F);
        this.directionRadar.lineWidth = 0.0F;
        this.directionRadar.spacing = 0.0F;
    }

    @Override
    public final BaseComponent create(Context context, Bundle metadata) {
        // Stays null when no case matches, and that null is what create returns.
        BaseComponent next = null;
        // getString with a default returns "" when the key is absent or mapped to null, so the
        // switch never receives a null String, which would throw NullPointerException. The
        // metadata bundle itself must be non-null.
        String componentName = metadata.getString("name", "");
        // Every case writes into the caller's bundle. put replaces any existing value under a key,
        // so a caller-supplied accent.colour.index or display.font is overwritten by prefs. Cases
        // that pass context cast it to Activity and throw ClassCastException for any other
        // Context. The classic.compass and direction.indicator cases never touch context.
        switch (componentName) {
            // Adds nothing to metadata. The renderer comes from the registry's geoidModel and is
            // passed with the activity and the bundle as given.
            case "com.cytera.widget.blank.panel": {
                DotSelectorRenderer renderer = appState.geoidModel;
                next = new IconButton(
                        (Activity) context,
                        renderer,
                        metadata);
                break;
            }

            // demo.mode, datum and position.format are fixed literals, while precision,
            // single-line layout and spacing come from prefs.
            case "com.cytera.widget.position.panel": {
                metadata.putBoolean("demo.mode", true);
                metadata.putString("datum", "WGS84");
                metadata.putString("position.format", "dddddd");
                metadata.putInt("position.precision", prefs.positionPrecision);
                metadata.putBoolean("position.single.line", prefs.positionSingleLine);
                metadata.putBoolean("position.spacing", prefs.positionHasSpacing);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.positionCell;
                next = new PositionWidget(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // Rotation is read through GeometryUtil from displayInfo.activity on each call, not
            // once in the constructor, so a widget built after the screen turns gets the new
            // rotation. The six keys written here are the same in the heading and orientation
            // panel and dial cases.
            case "com.cytera.widget.heading.panel": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                metadata.putInt("display.rotation", rotationDegrees);
                // panelCell is shared with the speed, distance-to-go and altitude panels, so these
                // four panel kinds use one registry cell.
                DateFormatCell model = appState.panelCell;
                next = new HeadingCell(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            case "com.cytera.widget.heading.dial": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                metadata.putInt("display.rotation", rotationDegrees);
                // Reuses speedPanelModel, the ScaleDial also passed to the speed and altitude
                // dials.
                ScaleDial model = speedPanelModel;
                next = new CompassElement(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // Differs from the heading panel in its model, orientationCell, and in using the
            // four-argument HeadingCell constructor with 0.
            case "com.cytera.widget.orientation.panel": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                metadata.putInt("display.rotation", rotationDegrees);
                DateFormatCell model = appState.orientationCell;
                next = new HeadingCell(
                        model,
                        (Activity) context,
                        metadata,
                        0);
                break;
            }

            // Same keys as heading.dial, but with orientationDial as the model and the
            // four-argument CompassElement constructor with 0.
            case "com.cytera.widget.orientation.dial": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                metadata.putInt("display.rotation", rotationDegrees);
                ScaleDial model = orientationDial;
                next = new CompassElement(
                        model,
                        (Activity) context,
                        metadata,
                        0);
                break;
            }

            // No display.font is written. CompassWidget receives only the model and bundle, with
            // no activity.
            case "com.cytera.widget.classic.compass": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putInt("display.rotation", rotationDegrees);
                CompassDial model = classicCompass;
                next = new CompassWidget(model, metadata);
                break;
            }

            // analogCompass (dial type 0) is wrapped in CompassDial2, which also takes the
            // activity; no display.font is written.
            case "com.cytera.widget.analog.compass": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putInt("display.rotation", rotationDegrees);
                CompassDial model = analogCompass;
                next = new CompassDial2(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            case "com.cytera.widget.digital.compass": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putString("north.reference", prefs.northReference);
                metadata.putString("heading.device", prefs.headingDevice);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                metadata.putInt("display.rotation", rotationDegrees);
                CompassDial model = digitalCompass;
                // Fully qualified because the simple name CompassDial is imported from
                // app.chart.cell. The widget built here is the app.compass class of the same
                // simple name, and it takes the app.chart.cell model as its first argument.
                next = new app.compass.CompassDial(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // Writes fewer keys than the compass cases: no north.reference, heading.device or
            // display.font. Like classic.compass it does not use context.
            case "com.cytera.widget.direction.indicator": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putString("angle.units", prefs.angleUnits);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putInt("display.rotation", rotationDegrees);
                CompassDial model = directionIndicator;
                next = new RotatingIconWidget(model, metadata);
                break;
            }

            // Only accent colour and rotation are written; no unit, reference or font keys.
            case "com.cytera.widget.direction.radar": {
                int rotationDegrees = GeometryUtil.getDisplayRotation(displayInfo.activity);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putInt("display.rotation", rotationDegrees);
                ScaleSpec model = directionRadar;
                next = new CompassWidget2(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // speed.units is written as a fixed literal here. The speed.dial and speedometer cases
            // write prefs.speedUnits instead.
            case "com.cytera.widget.speed.panel": {
                metadata.putString("speed.units", "");
                metadata.putInt("decimal.places", prefs.decimalPlaces);
                metadata.putBoolean("small.decimals", prefs.decimalsSmall);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.panelCell;
                next = new SpeedPanel(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // Decimal places and the small-decimals flag come from prefs, as in the speed panel.
            // The model is the shared speedPanelModel, not speedometerModel.
            case "com.cytera.widget.speed.dial": {
                metadata.putString("speed.units", prefs.speedUnits);
                metadata.putInt("decimal.places", prefs.decimalPlaces);
                metadata.putBoolean("small.decimals", prefs.decimalsSmall);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                ScaleDial model = speedPanelModel;
                next = new SpeedWidget(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // speed.multiplier is the constant 10, not a preference. The speedometer gets no
            // decimal.places, small.decimals or display.font keys.
            case "com.cytera.widget.speedometer": {
                metadata.putString("speed.units", prefs.speedUnits);
                metadata.putInt("speed.multiplier", 10);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                ScaleDial model = speedometerModel;
                next = new SpeedGauge(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // distance.units comes from prefs, and the widget uses the shared panelCell.
            case "com.cytera.widget.distance.to.go.panel": {
                metadata.putString("distance.units", prefs.distanceUnits);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.panelCell;
                next = new DistanceToGoPanel(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // timeCell is shared with the UTC and local time panels. Only this case reads its
            // format from prefs.timerFormat.
            case "com.cytera.widget.time.since.start.panel": {
                metadata.putString("timer.format", prefs.timerFormat);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.timeCell;
                next = new TimerElement(model, (Activity) context, metadata);
                break;
            }

            // The time format is a fixed literal. The UTC and local time cases differ only in
            // ClockElement's last argument, 1 here and 0 for local.
            case "com.cytera.widget.utc.time.panel": {
                metadata.putString("time.format", "hh.mm.24");
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.timeCell;
                next = new ClockElement(model, (Activity) context, metadata, 1);
                break;
            }

            // The date format is a fixed literal. The UTC and local date cases share dateCell and
            // differ only in DateCell's last argument, 1 here and 0 for local.
            case "com.cytera.widget.utc.date.panel": {
                metadata.putString("date.format", "dd.mm.yy");
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.dateCell;
                next = new DateCell(model, (Activity) context, metadata, 1);
                break;
            }

            // Same keys and model as the UTC time case; only the trailing 0 passed to ClockElement
            // differs.
            case "com.cytera.widget.local.time.panel": {
                metadata.putString("time.format", "hh.mm.24");
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.timeCell;
                next = new ClockElement(model, (Activity) context, metadata, 0);
                break;
            }

            // Same keys and model as the UTC date case; only the trailing 0 passed to DateCell
            // differs.
            case "com.cytera.widget.local.date.panel": {
                metadata.putString("date.format", "dd.mm.yy");
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.dateCell;
                next = new DateCell(model, (Activity) context, metadata, 0);
                break;
            }

            // The three altitude cases all write use.geoid from prefs but use different models:
            // altimeterModel here, speedPanelModel for the dial, and panelCell for the panel. Only
            // the altimeter omits display.font.
            case "com.cytera.widget.altimeter": {
                metadata.putBoolean("use.geoid", prefs.geoidApplied);
                metadata.putString("altitude.units", prefs.altitudeUnits);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                InsetRectHolder model = altimeterModel;
                next = new AltitudeDial(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // Shares speedPanelModel with the heading and speed dials and takes altitude.units
            // from prefs.
            case "com.cytera.widget.altitude.dial": {
                metadata.putBoolean("use.geoid", prefs.geoidApplied);
                metadata.putString("altitude.units", prefs.altitudeUnits);
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                ScaleDial model = speedPanelModel;
                next = new AltitudeUnitsElement(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }

            // altitude.units is a fixed literal here, as speed.units is for the speed panel,
            // instead of prefs.altitudeUnits.
            case "com.cytera.widget.altitude.panel": {
                metadata.putBoolean("use.geoid", prefs.geoidApplied);
                metadata.putString("altitude.units", "");
                metadata.putInt("accent.colour.index", prefs.accentColourIndex);
                metadata.putString("display.font", prefs.displayFont);
                DateFormatCell model = appState.panelCell;
                next = new AltitudeElement(
                        model,
                        (Activity) context,
                        metadata);
                break;
            }
        }

        // Null for any unmatched name, including a bundle with no "name" entry, so callers must
        // check the result before using it.
        return next;
    }
}
