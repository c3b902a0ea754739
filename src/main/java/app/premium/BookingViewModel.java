/*
 * View model that holds the use cases for the booking screens, each wired to a process-wide
 * repository singleton. The constructor creates the shared UseCaseHandler and the repository
 * instances on first use and reuses them afterwards. onCleared passes each of the three use cases
 * to that handler.
 */
package app.premium;

import androidx.lifecycle.ViewModel;

import com.sellalia.repositories.BookingDataRepository;
import com.sellalia.repositories.MessagesDataRepository;

import app.usecases.DeleteMessageUseCase;
import app.usecases.SendCardsUseCase;
import app.usecases.SendCardsUseCase2;
import usecase.handler.UseCaseHandler;

public final class BookingViewModel extends ViewModel {
    public final UseCaseHandler eventBus;
    public final SendCardsUseCase2 bookingFetcher;
    public final SendCardsUseCase availabilityUseCase;
    public final DeleteMessageUseCase messagesUseCase;

    @Override
    public void onCleared() {
        // Called when the view model is cleared; the three use cases are handed to the shared
        // handler in this fixed order.
        this.eventBus.runUseCase(this.bookingFetcher);
        this.eventBus.runUseCase(this.availabilityUseCase);
        this.eventBus.runUseCase(this.messagesUseCase);
    }

    public BookingViewModel() {
        if (UseCaseHandler.instance == null) {
            UseCaseHandler.instance = new UseCaseHandler();
        }
        this.eventBus = UseCaseHandler.instance;

        if (BookingDataRepository.instance == null) {
            BookingDataRepository.instance = new BookingDataRepository();
        }
        BookingDataRepository bookingRepository = BookingDataRepository.instance;
        // Both card use cases are built on BookingDataRepository.instance, while the message use
        // case uses MessagesDataRepository.instance.
        this.bookingFetcher = new SendCardsUseCase2(bookingRepository);

        if (BookingDataRepository.instance == null) {
            BookingDataRepository.instance = new BookingDataRepository();
        }
        bookingRepository = BookingDataRepository.instance;
        this.availabilityUseCase = new SendCardsUseCase(bookingRepository);

        if (MessagesDataRepository.instance == null) {
            MessagesDataRepository.instance = new MessagesDataRepository();
        }
        MessagesDataRepository messagesRepository = MessagesDataRepository.instance;
        this.messagesUseCase = new DeleteMessageUseCase(messagesRepository);
    }
}
