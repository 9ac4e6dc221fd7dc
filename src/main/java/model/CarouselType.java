package model;

/**
 * How the carousel lays out its slides. BLOCK, one slide filling the carousel at a time, is the
 * only type this app uses.
 */
public enum CarouselType {
    BLOCK
}
