/*
 * JSONObject that fills itself from an event item while being constructed and keeps its owning
 * group.
 */
package unnamed;

import org.json.JSONObject;

final class EkvJsonObject extends JSONObject {

    final EventGroup group;

    EkvJsonObject(EventGroup eventGroup, EventItem that) {
        super();
        this.group = eventGroup;
        that.toJson(this);
    }
}
