package com.brametro.melon.sns.target;

/**
 * A place content is shared to (a social network or messenger).
 */
public interface SnsTarget {
}
