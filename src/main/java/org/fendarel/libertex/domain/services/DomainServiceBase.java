/*
 * Gives domain services a shared EventBus and a wrapped LxServiceManager, and guards access to
 * that manager. When the pending check is on and more than three requests are pending,
 * getSpiceManager cancels everything through proxy_cancelAllRequestsInternal, reports the cancel
 * to the PersistenceProfiler aspect, then calls the resume hook that subclasses override. The
 * class also holds the ServiceMonitor.ServiceProfiler state: a running-request count and two
 * cancel flags. ServiceMonitor reads and writes these fields through the accessor methods here,
 * and the public profiler methods pass this instance to ServiceMonitor.
 */
package org.fendarel.libertex.domain.services;

import android.annotation.SuppressLint;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.xpoint.services.PersistenceProfiler;
import org.fendarel.xpoint.services.ServiceMonitor;

public abstract class DomainServiceBase<LxService extends SpiceService> implements ServiceMonitor.ServiceProfiler {

	/**
	 * Static description of the call to proxy_cancelAllRequestsInternal, filled once by
	 * ajc$preClinit and used to build the JoinPoint handed to the profiler advice.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	/**
	 * Process-wide default EventBus shared by every subclass and exposed through getBus.
	 */
	private static final EventBus bus;

	/**
	 * Profiler state managed by ServiceMonitor; volatile so a write on one thread is visible to
	 * readers on others.
	 */
	public volatile boolean cancelWasCalledInternally;
	public volatile boolean cancelWasCalledOutside;
	public volatile int requestRunningCount;

	static {
		// ajc$preClinit must run before anything uses ajc$tjp_0, so it comes first in the static
		// initializer.
		ajc$preClinit();
		bus = EventBus.getDefault();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("DomainServiceBase.java", DomainServiceBase.class);
		ajc$tjp_0 = factory.makeSJP("method-call",
				factory.makeMethodSig("4", "proxy_cancelAllRequestsInternal",
						"org.fendarel.libertex.domain.services.DomainServiceBase", "", "", "", "void"), 39);
	}

	public static EventBus getBus() {
		return bus;
	}

	private final LxServiceManager<LxService> spiceManager;

	public DomainServiceBase(LxServiceManager<LxService> spiceManager) {
		// Lets ServiceMonitor give the three profiler fields their initial values before the
		// manager is stored.
		ServiceMonitor.ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(this);
		ServiceMonitor.ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(this);
		ServiceMonitor.ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(this);
		// The pending-request check starts enabled; subclasses may turn it off with
		// enablePendingsCheck.
		mPendingCheckStatus = true;
		this.spiceManager = spiceManager;
	}

	/**
	 * These getters and setters are the channel through which ServiceMonitor's code reads and
	 * updates this instance's profiler fields.
	 */
	@Override
	public boolean ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally() {
		return cancelWasCalledInternally;
	}

	@Override
	public boolean ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside() {
		return cancelWasCalledOutside;
	}

	@Override
	public int ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount() {
		return requestRunningCount;
	}

	@Override
	public void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(boolean cancelWasCalledInternally) {
		this.cancelWasCalledInternally = cancelWasCalledInternally;
	}

	@Override
	public void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(boolean cancelWasCalledOutside) {
		this.cancelWasCalledOutside = cancelWasCalledOutside;
	}

	@Override
	public void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(int requestRunningCount) {
		this.requestRunningCount = requestRunningCount;
	}

	/**
	 * The public profiler queries pass this instance to ServiceMonitor, which computes the answer
	 * from the fields above.
	 */
	@Override
	public boolean cancelWasCalledInternally() {
		return ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(this);
	}

	@Override
	public boolean cancelWasCalledOutside() {
		return ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(this);
	}

	@Override
	public int getRunningRequestsCount() {
		return ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$getRunningRequestsCount(this);
	}

	@Override
	public void logError(Exception e) {
		ServiceMonitor.ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$logError(this, e);
	}

	/**
	 * Gate for the backlog check in getSpiceManager; volatile so a change is seen by any thread
	 * calling getSpiceManager.
	 */
	private volatile boolean mPendingCheckStatus;

	protected void enablePendingsCheck(boolean status) {
		mPendingCheckStatus = status;
	}

	/**
	 * Cancels all queued requests when more than three are pending, then resumes the service.
	 */
	public LxServiceManager<LxService> getSpiceManager() {
		// Example: with the check on and 4 pending requests, 4 > 3, so all are cancelled; with
		// exactly 3, nothing happens and the manager is returned as is.
		if (mPendingCheckStatus && spiceManager.getPendingRequestCount() > 3) {
			// The JoinPoint built from ajc$tjp_0 goes to both after-returning advices, which run
			// only once the cancel call has returned normally.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
			proxy_cancelAllRequestsInternal();
			PersistenceProfiler.aspectOf()
					.ajc$afterReturning$org_fendarel_xpoint_services_ServiceMonitor$3$13e29ad8(point);
			PersistenceProfiler.aspectOf()
					.ajc$afterReturning$org_fendarel_xpoint_services_ServiceMonitor$4$b2aca1c0(point);
			// Subclass hook, empty here, run after the backlog is cleared and before the manager
			// is returned.
			resume();
		}
		return spiceManager;
	}

	protected void resume() { }

	/**
	 * Empty default error handler for subclasses to override.
	 */
	protected void defaultErrorHandel(SpiceException e, ErrorMessage message) {}

	/**
	 * Invokes SpiceManager's private cancelAllRequestsInternal via reflection,
	 * falling back to cancelAllRequests on failure.
	 */
	@SuppressLint("NewApi")
	protected void proxy_cancelAllRequestsInternal() {
		try {
			// Looks up the private method by name on SpiceManager itself; a missing method, an
			// access failure or an exception thrown inside it lands in the catch and falls back to
			// the public cancelAllRequests.
			Method cancelAllInternalMethod = SpiceManager.class.getDeclaredMethod("cancelAllRequestsInternal");
			if (cancelAllInternalMethod != null) {
				// Access is opened only for the single invoke and then closed again.
				cancelAllInternalMethod.setAccessible(true);
				cancelAllInternalMethod.invoke(spiceManager);
				cancelAllInternalMethod.setAccessible(false);
			}
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			e.printStackTrace();
			spiceManager.cancelAllRequests();
		}
	}

}
