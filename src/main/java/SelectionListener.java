public interface SelectionListener
{
    /**
     * Called with the new selection, an index and a type code.
     */
    public void selectionChanged(Selection s, int index, int type);
}
