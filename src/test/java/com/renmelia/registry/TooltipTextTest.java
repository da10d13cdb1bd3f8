/*
 * Each test runs TooltipText.addExact on one translation key and compares the plain strings of the
 * Components it appended, which fixes the wrap width at 42 characters.
 */
package com.renmelia.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The wrapping rules of TooltipText, on the test texts in assets/renmelia_test. */
class TooltipTextTest {

    private static List<String> wrap(String key) {
        List<Component> lines = new ArrayList<>();
        TooltipText.addExact(lines, key);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void breaksAtASpacePastHalfALineAndKeepsParagraphs() {
        // The first line is 39 characters; adding " nine" would pass 42.
        assertEquals(List.of("one two three four five six seven eight", "nine ten eleven twelve", "last"), wrap("test.wrap.words"));
    }

    @Test
    void cutsAt42WhenTheLastSpaceIsInTheFirstHalf() {
        // The only space sits at index 5, in the first half of 42, so the text is cut hard: "short
        // " plus 36 letters makes exactly 42.
        assertEquals(List.of("short abcdefghijklmnopqrstuvwxyzabcdefghij", "klmnopqrstuvwxyz"), wrap("test.wrap.long"));
    }

    @Test
    void addsNothingForMissingOrBlankTexts() {
        assertTrue(wrap("test.wrap.missing").isEmpty());
        assertTrue(wrap("test.wrap.blank").isEmpty());
    }
}
