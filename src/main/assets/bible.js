// Page script of the reading screen; "android" is the activity's JavaScript interface.
function scrollToVerse(verse) {
    var element = document.getElementById('v' + verse);
    if (element) {
        element.scrollIntoView();
    }
}

function getFirstVisibleVerse() {
    var verses = document.getElementsByClassName('verse');
    var i = 0;
    while (i < verses.length - 1 && verses[i].getBoundingClientRect().bottom <= 0) {
        i++;
    }
    android.setVerse(verses[i].id.substring(1));
}

document.addEventListener('click', function (event) {
    var verse = event.target.closest('.verse');
    if (verse) {
        android.setCopyText(document.body.getAttribute('data-reference') + ':'
            + verse.id.substring(1) + ' ' + verse.textContent);
    }
});
