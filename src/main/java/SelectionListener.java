public interface SelectionListener
{
    /**
     * Called with the slider whose range changed and its new low and high values.
     */
    public void selectionChanged(RangeSlider s, int low, int high);
}
