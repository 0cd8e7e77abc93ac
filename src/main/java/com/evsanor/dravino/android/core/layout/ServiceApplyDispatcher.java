/*
 * Adapts three Service-bound conversions to RxJava's Function so they can be used in map-style
 * operators; the kind fixed at construction picks which conversion apply runs on each emitted
 * value.
 */
package com.evsanor.dravino.android.core.layout;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.reading.nativeflow.vh.PageSetViewHolder;

import java.util.List;
import io.reactivex.functions.Function;

public final class ServiceApplyDispatcher implements Function {
	public final int kind;
	public final Service service;

	public ServiceApplyDispatcher (final int kind, final Service service) {
		this.kind = kind;
		this.service = service;
	}

	@Override
	public final Object apply(final Object image) {
		// The input is cast by kind: kind 0 needs a List and every other kind a JsonElement, so
		// the stream feeding this must emit the matching type.
		switch (kind) {
		case 0:
			return IssueLayout.fetchPageSetCollections(service, (List) image);
		case 1:
			return (Object) SmartFlowConfig.fromJson(service, (JsonElement) image);
		default:
			return (Object) PageSetViewHolder.mapJson(service, (JsonElement) image);
		}
	}
}
