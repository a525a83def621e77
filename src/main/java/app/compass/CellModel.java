package app.compass;

/**
 * A date readout drawn by DateFormatCell.drawDate.
 */
public interface CellModel
{
}
