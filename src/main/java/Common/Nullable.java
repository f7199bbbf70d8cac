package Common;

/**
 * A value that may not be set yet; the Open*Action classes cache their file checks in it.
 */
public class Nullable<T>
{
    private T value;
    private boolean hasValue = false;

    public boolean HasValue()
    {
        return hasValue;
    }

    /**
     * Returns null until Set is called; only HasValue tells an unset value from a stored null.
     */
    public T Value()
    {
        return value;
    }

    public void Set(T value)
    {
        this.value = value;
        this.hasValue = true;
    }
}
