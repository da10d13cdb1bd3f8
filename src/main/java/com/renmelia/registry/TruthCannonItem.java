package com.renmelia.registry;

/**
 * Marks the Truth weapons, Key of Reason and Domain of Revelation, whose ranged input is a held
 * charge.
 */
public interface TruthCannonItem {
}
