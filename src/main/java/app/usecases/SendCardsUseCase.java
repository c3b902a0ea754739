/*
 * Sends a set of workout cards by passing the subject, body, document ID, card IDs, full name and
 * phone number to the data source's booking save. A SendCardsCallback goes with them and reports
 * back through this use case's callback. execute returns Unit at once without suspending, so the
 * outcome arrives only through that callback. cancel clears the data source.
 */
package app.usecases;

import app.stats.SendCardsDataSource;

import usecase.handler.BaseUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/** Send workout cards use case implementation as Use Case(Clean Architecture) */
public final class SendCardsUseCase extends BaseUseCase {
  
  public final SendCardsDataSource dataSource;

  public SendCardsUseCase(
      SendCardsDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      Continuation continuation) {
    SendCardsParams params = (SendCardsParams) requestValues;
    // Subject and body may be null in the params, so they are checked here instead, and a null one
    // throws before the data source is called.
    Intrinsics.checkNotNull(params.subject);
    Intrinsics.checkNotNull(params.body);
    dataSource.saveBooking(
        params.subject, params.body, params.documentId,
        params.cardIds, params.fullName, params.phoneNumber, new SendCardsCallback(this));
    return Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Send WorkoutCards Request values*/
  public static final class SendCardsParams implements RequestValues {

    public final String fullName;

    public final String phoneNumber;

    public final String subject;

    public final String body;

    public final String documentId;

    public final String cardIds;

    /**
     * Subject and body are accepted as null here; every other field is required non-null.
     */
    public SendCardsParams(String subject, String body, String documentId,
        String cardIds, String fullName, String phoneNumber) {
      this.subject = subject;
      this.body = body;
      Intrinsics.checkNotNullParameter(documentId, "documentId");
      this.documentId = documentId;
      Intrinsics.checkNotNullParameter(cardIds, "cardIds");
      this.cardIds = cardIds;
      Intrinsics.checkNotNullParameter(fullName, "fullName");
      this.fullName = fullName;
      Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
      this.phoneNumber = phoneNumber;
    }
  }

  /**
   * Send workout cards use case response/result values.
   */
  public static final class SendCardsResult implements ResponseValues {

    public final String cardIds;

    public final String mobileNumber;

    public final String fullName;

    /**
     * The order here is card IDs, mobile number, then full name, unlike the params, which end with
     * full name then phone number. Positional calls must match each constructor.
     */
    public SendCardsResult(String cardIds, String mobileNumber,
        String fullName) {
      Intrinsics.checkNotNullParameter(cardIds, "cardIds");
      this.cardIds = cardIds;
      Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
      this.mobileNumber = mobileNumber;
      Intrinsics.checkNotNullParameter(fullName, "fullName");
      this.fullName = fullName;
    }
  }
}
