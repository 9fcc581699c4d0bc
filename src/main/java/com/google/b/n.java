package com.google.b;

public final class n extends l
{

    public static final n a = new n();

    @Deprecated
    public n()
    {
    }

    // Immutable, so the shared instance serves as its own copy.
    n a()
    {
        return a;
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj || (obj instanceof n);
    }

    @Override
    public int hashCode()
    {
        // All instances are equal, so they must share one hash code.
        return n.class.hashCode();
    }

    l o()
    {
        return a();
    }
}
