package app.units;

/**
 * One colour scheme: every colour the themed components are drawn with. The day schemes are
 * app.theme.ThemeColors, the night schemes and the orange day scheme are ThemePalette; both answer
 * each role with the shade of the same level (full colour, half, quarter, black, translucent).
 * ComponentRegistry builds its components from one NavData, and GpsUtils.createTheme picks the
 * NavData for a theme name.
 */
public interface NavData {
    // The pressed row of the list dialogs (the cells' getColor) and of the radial menu.
    int iconColour();
    int modeOnEdgeColour();
    int primaryColour();
    int textColour();
    int panelBorderColour();
    int dialMarkColour();
    int secondMarkerFillColour();
    int dialMinorMarkColour();
    int itemColour();
    // Six colours indexed by a status value.
    int[] dotColours();
    // Five colours for the signal-strength steps, weakest first.
    int[] tileColours();
    // The text and markers of the popup menus (LayoutConfig's first colour).
    int panelColour();
    int backgroundColour();
    int labelTextColour();
    int dialRimColour();
    int shadowColour();
    int buttonFaceColour();
    // The nine display (accent) colours; the setting accent.colour.index picks one.
    int[] accentColours();
    // ModeToggle takes text, face, pressed face: modeOn* is the Cancel button, modeOff* Save.
    int modeOnFillColour();
    int trailColour();
    int secondBarFillColour();
    int gridLabelColour();
    int markerEdgeColour();
    int cellFillColour();
    int tileColour();
    int selectorFillColour();
    int barFillColour();
    int barEdgeColour();
    // The opaque panel of the popup menus, drawn over the blurred shadowColour.
    int shadowEdgeColour();
    int dropShadowColour();
    int gridColour();
    int dialTickColour();
    int modeOnTextColour();
    int itemBackgroundColour();
    int buttonTextColour();
    int moonDarkColour();
    int modeOffEdgeColour();
    int tertiaryColour();
    int markerFillColour();
    int gridMinorColour();
    int dialNeedleColour();
    int buttonShadowColour();
    int circleFillColour();
    int dropShadowEdgeColour();
    int itemBorderColour();
    int tileBorderColour();
    int trailGridColour();
    int outlineColour();
    int trailLabelColour();
    int faceRingColour();
    int tileTextColour();
    int cellEdgeColour();
    int buttonPressedColour();
    int circleColour();
    int trailStartColour();
    int trailEndColour();
    int highlightColour();
    // The face of the dashboard tiles and toolbar buttons, under the primary and tertiary captions.
    int secondaryColour();
    int cellAccentColour();
    // True for a light scheme.
    boolean isShaded();
    int trailBackgroundColour();
    int switchColour();
    int modeOffTextColour();
    int dialHubColour();
    int buttonDisabledColour();
    int circleEdgeColour();
    int moonLightColour();
    int secondHandColour();
    int handColour();
    int dialCentreColour();
    // The see-through shade over the night side of the world map.
    int dialPinColour();
    int secondBarEdgeColour();
    int trailPointColour();
    int buttonBorderColour();
    int secondMarkerEdgeColour();
    int modeOffFillColour();
    int selectorEdgeColour();
    int buttonHighlightColour();
    int dialFaceColour();
    // Four colours for the accuracy states 0 to 3.
    int[] statusColours();
}
