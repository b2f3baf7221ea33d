/**
 * Key with a settable int hash; equals matches any object, of any type, with the same hashCode.
 */
public class HashKey
{
    HashKey()
    {
        hash = 0;
    }

    public void setHash(int l_hash)
    {
        hash = l_hash;
    }

    public boolean equals(Object l_key)
    {
        return (l_key.hashCode() == hash);
    }
    
    public int hashCode()
    {
        return hash;
    }

    int hash = 0;
}
