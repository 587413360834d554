package com.norlero.pdf.converter.models;

/**
 * Declared for GeneratedImagesActivity's dirList; it carries no data.
 */
public class AllDirc {
}
