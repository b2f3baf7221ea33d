/**
 * Validated document that accepts text only when it parses as a double between min and max
 * inclusive; an out-of-range value is rejected the same way as unparsable text.
 */
public class RangeDocument
    extends ValidatedDocument
{
    private double min = 0;
    private double max = 0;

    public RangeDocument(double aMin, double aMax)
    {
        min = aMin;
        max = aMax;
    }

    public RangeDocument(double aMin, double aMax, MessageDialog s, String m)
    {
        super(s, m);
        min = aMin;
        max = aMax;
    }

    protected boolean isValid(String s)
    {
        try
        {
            double newValue = Double.valueOf(s).doubleValue();
            // With bounds 0 and 360, 360 passes but 360.5 fails.
            if ((newValue < min) ||
                (newValue > max))
                throw new  NumberFormatException();
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }

        return true;
    }

    /**
     * Only later insertions meet the new bounds; text already present is not rechecked.
     */
    public void setRange(double aMin, double aMax)
    {
        min = aMin;
        max = aMax;
    }
}
