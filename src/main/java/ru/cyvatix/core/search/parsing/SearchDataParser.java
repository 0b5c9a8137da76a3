/*
 * Turns the engine's JSON bodies into search state with Gson. parseSearchId takes the id from the
 * start response, and parseChunk folds one result chunk into a SearchData. A chunk first updates
 * the gate, airline and currency maps. It then parses each proposal with parseProposal and joins
 * it to the known ones by sign through merge. Proposals that parseProposal rejects are counted and
 * reported to the single static listener, and any runtime failure while reading becomes a
 * ParseException.
 */
package ru.cyvatix.core.search.parsing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.cyvatix.core.http.exception.ParseException;
import ru.cyvatix.core.search.object.AirlineData;
import ru.cyvatix.core.search.object.Flight;
import ru.cyvatix.core.search.object.GateData;
import ru.cyvatix.core.search.object.Proposal;
import ru.cyvatix.core.search.object.ProposalSegment;
import ru.cyvatix.core.search.object.SearchData;
import ru.cyvatix.core.search.object.Terms;

/**
 * Reads the flight engine's answers: the search id of a started search, and result chunks, which
 * are merged into the search's data. A proposal that has no flights in a segment, no terms, or
 * terms of a gate the chunk does not describe is dropped and counted as incorrect.
 */
public final class SearchDataParser {

    public interface IncorrectProposalListener {
        void onIncorrectProposals(int count);
    }

    /**
     * The field is static and volatile, so one listener serves every parse on any thread.
     * parseChunk reads it once into a local before its null check.
     */
    private static volatile IncorrectProposalListener incorrectProposalListener;

    private SearchDataParser() {
    }

    public static void setIncorrectProposalListener(IncorrectProposalListener listener) {
        incorrectProposalListener = listener;
    }

    /**
     * A body that is not a JSON object, or that lacks search_id, throws at runtime. It is rethrown
     * as a ParseException with a null search id, since no id exists yet.
     */
    public static String parseSearchId(String body) throws ParseException {
        try {
            return JsonParser.parseString(body).getAsJsonObject().get("search_id").getAsString();
        } catch (RuntimeException e) {
            throw new ParseException(null, e);
        }
    }

    /**
     * Merges one chunk into the data and tells whether it was the last one. A proposal already
     * known by its sign gets the new gates' terms added.
     */
    public static boolean parseChunk(String body, SearchData data) throws ParseException {
        try {
            JsonObject chunk = JsonParser.parseString(body).getAsJsonObject();
            // Gates are stored before proposals because parseProposal rejects terms whose gate is
            // not in data.getGatesInfo(). By then that map holds this chunk's gates and those of
            // earlier chunks. A repeated key replaces its entry.
            for (Map.Entry<String, JsonElement> gate : chunk.getAsJsonObject("gates_info").entrySet()) {
                JsonObject info = gate.getValue().getAsJsonObject();
                data.getGatesInfo().put(gate.getKey(), new GateData(info.get("label").getAsString(), info.get("is_hidden").getAsBoolean()));
            }
            for (Map.Entry<String, JsonElement> airline : chunk.getAsJsonObject("airlines").entrySet()) {
                data.getAirlines().put(airline.getKey(), new AirlineData(airline.getValue().getAsJsonObject().get("name").getAsString()));
            }
            for (Map.Entry<String, JsonElement> rate : chunk.getAsJsonObject("currency_rates").entrySet()) {
                data.getCurrencies().put(rate.getKey(), rate.getValue().getAsDouble());
            }
            int incorrect = 0;
            // Proposals are merged into a copy that is set back only after the loop. A failure
            // while parsing proposals therefore leaves data's proposal list as it was, though the
            // maps above are already updated.
            List<Proposal> proposals = new ArrayList<>(data.getProposals());
            for (JsonElement element : chunk.getAsJsonArray("proposals")) {
                Proposal proposal = parseProposal(element.getAsJsonObject(), data.getGatesInfo());
                if (proposal == null) {
                    incorrect++;
                } else {
                    merge(proposals, proposal);
                }
            }
            data.setProposals(proposals);
            data.setLastChunkId(chunk.get("chunk_id").getAsString());
            IncorrectProposalListener listener = incorrectProposalListener;
            // The listener hears only non-zero counts, at most once per chunk.
            if (incorrect > 0 && listener != null) {
                listener.onIncorrectProposals(incorrect);
            }
            return chunk.get("last").getAsBoolean();
        } catch (RuntimeException e) {
            throw new ParseException(data.getSearchId(), e);
        }
    }

    /**
     * Searches linearly by sign. Example: a known proposal s with terms {g1, g2} and a new s with
     * {g2', g3} give terms {g1, g2', g3}. The new gate entry replaces the old one, new gates are
     * appended, and the known validating carrier and segments stay. With no match, the proposal is
     * appended at the end.
     */
    private static void merge(List<Proposal> proposals, Proposal proposal) {
        for (int i = 0; i < proposals.size(); i++) {
            Proposal known = proposals.get(i);
            if (known.getSign().equals(proposal.getSign())) {
                Map<String, Map<String, Terms>> terms = new LinkedHashMap<>(known.getTerms());
                terms.putAll(proposal.getTerms());
                proposals.set(i, new Proposal(known.getSign(), known.getValidatingCarrier(), known.getSegments(), terms));
                return;
            }
        }
        proposals.add(proposal);
    }

    /**
     * Returns null, not an exception, for a proposal to drop. A segment with zero flights ends the
     * parse at once, and so does a terms key that names an unknown gate. No segments or no terms
     * also give null. A missing field or a wrong JSON type still throws and fails the whole chunk.
     */
    private static Proposal parseProposal(JsonObject json, Map<String, GateData> gates) {
        List<ProposalSegment> segments = new ArrayList<>();
        for (JsonElement segment : json.getAsJsonArray("segments")) {
            JsonArray flightsJson = segment.getAsJsonObject().getAsJsonArray("flights");
            List<Flight> flights = new ArrayList<>();
            for (JsonElement flightJson : flightsJson) {
                JsonObject flight = flightJson.getAsJsonObject();
                flights.add(new Flight(flight.get("departure").getAsString(), flight.get("arrival").getAsString(),
                        flight.get("departure_date").getAsString(), flight.get("departure_time").getAsString(),
                        flight.get("duration").getAsInt(), flight.get("airline").getAsString(), flight.get("number").getAsString()));
            }
            if (flights.isEmpty()) {
                return null;
            }
            segments.add(new ProposalSegment(flights));
        }
        Map<String, Map<String, Terms>> terms = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> gateTerms : json.getAsJsonObject("terms").entrySet()) {
            if (!gates.containsKey(gateTerms.getKey())) {
                return null;
            }
            Map<String, Terms> byCurrency = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> currencyTerms : gateTerms.getValue().getAsJsonObject().entrySet()) {
                JsonObject termsJson = currencyTerms.getValue().getAsJsonObject();
                byCurrency.put(currencyTerms.getKey(), new Terms(termsJson.get("price").getAsLong(), termsJson.get("unified_price").getAsLong()));
            }
            terms.put(gateTerms.getKey(), byCurrency);
        }
        if (segments.isEmpty() || terms.isEmpty()) {
            return null;
        }
        return new Proposal(json.get("sign").getAsString(), json.get("validating_carrier").getAsString(), segments, terms);
    }
}
