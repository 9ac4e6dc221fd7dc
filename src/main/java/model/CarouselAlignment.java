package model;

/**
 * Where the first and last slides rest: at the start edge, or centred in the carousel.
 */
public enum CarouselAlignment {
    START,
    CENTER
}
