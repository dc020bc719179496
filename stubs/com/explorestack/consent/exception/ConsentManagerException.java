/*
 * Stand-in for the Explorestack consent SDK (com.explorestack.consent), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no one is asked, so consent stays unknown.
 */
package com.explorestack.consent.exception;

public class ConsentManagerException extends Exception {
}
