/*
 * Holds the parameters of one flight search and creates them through a Builder that starts from
 * defaults or from an existing search. The private constructor takes every field from the builder,
 * so a SearchParams comes only from build(), which refuses an empty segment list. TicketSearch
 * reads the segments, passengers and class into its search form, and compares the type with
 * TYPE_OPEN_JAW.
 */
package ru.cyvatix.core.search.params;

import java.util.ArrayList;
import java.util.List;

/**
 * What a flight search asks for. Type 0 is a simple (one-way or return) search, 1 an open-jaw one.
 */
public class SearchParams {

    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_OPEN_JAW = 1;

    private final List<Segment> segments;
    private final Passengers passengers;
    private final String tripClass;
    private final int type;
    private final String source;

    private SearchParams(Builder builder) {
        segments = builder.segments;
        passengers = builder.passengers;
        tripClass = builder.tripClass;
        type = builder.type;
        source = builder.source;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public Passengers getPassengers() {
        return passengers;
    }

    /** "Y" economy, "C" business. */
    public String getTripClass() {
        return tripClass;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public static class Builder {
        private List<Segment> segments = new ArrayList<>();
        /**
         * Defaults that apply when a setter is not called: Passengers(1, 0, 0), class "Y" and
         * TYPE_SIMPLE, while source stays null.
         */
        private Passengers passengers = new Passengers(1, 0, 0);
        private String tripClass = "Y";
        private int type = TYPE_SIMPLE;
        private String source;

        /**
         * The segment list is copied into a new ArrayList, but the passengers object is the same
         * one params holds.
         */
        public Builder copyFromExistedSearchParams(SearchParams params) {
            segments = new ArrayList<>(params.segments);
            passengers = params.passengers;
            tripClass = params.tripClass;
            type = params.type;
            source = params.source;
            return this;
        }

        public Builder segments(List<Segment> segments) {
            this.segments = new ArrayList<>(segments);
            return this;
        }

        public Builder passengers(Passengers passengers) {
            this.passengers = passengers;
            return this;
        }

        public Builder tripClass(String tripClass) {
            this.tripClass = tripClass;
            return this;
        }

        /**
         * Any int is accepted here; only TYPE_SIMPLE and TYPE_OPEN_JAW are defined.
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public SearchParams build() {
            // This is the only check. A builder with zero segments, whether from
            // segments(emptyList) or from no segment call at all, fails at build.
            if (segments.isEmpty()) {
                throw new IllegalStateException("A search needs at least one segment");
            }
            return new SearchParams(this);
        }
    }
}
